/*
 * Delegates a click on its view to the activity's cancelUpdate and adds no behavior of its own.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class UpdateClassInfoCancelListener implements View.OnClickListener {

    final UpdateClassInfoActivity activity;

    UpdateClassInfoCancelListener(UpdateClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelUpdate();
    }
}
