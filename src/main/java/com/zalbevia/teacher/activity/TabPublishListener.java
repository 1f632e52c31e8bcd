/*
 * Forwards a click on its view to the activity's showPublishDialog.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class TabPublishListener implements View.OnClickListener {

    final TabActivity activity;

    TabPublishListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPublishDialog();
    }
}
