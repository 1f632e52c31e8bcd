/*
 * Click handler that opens the publish screen for the click-read activity's homework through
 * HwPublishActivity.start.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClickReadPublishListener implements View.OnClickListener{

    private final ClickReadActivity activity;

    ClickReadPublishListener(ClickReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HwPublishActivity.start(activity, activity.homework);
    }
}
