/*
 * Hands a click on its view to the activity's cancelUpdate method, with no logic of its own.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class UpdateInfoCancelListener implements View.OnClickListener {

    final UpdateInfoActivity activity;

    UpdateInfoCancelListener(UpdateInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelUpdate();
    }
}
