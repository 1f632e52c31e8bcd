/*
 * Click handler on the About screen that asks the activity to check for an update, passing true
 * for both of checkUpdate's flags.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class AboutCheckUpdateListener implements View.OnClickListener{

    private final AboutActivity activity;

    AboutCheckUpdateListener(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate(true, true);
    }
}
