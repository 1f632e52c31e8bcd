/*
 * Click handler for the about screen: it sets the activity's isOnScreen flag to false and then
 * finishes that activity.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class AboutActivityCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutActivityCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isOnScreen = false;
        activity.finish();
    }
}
