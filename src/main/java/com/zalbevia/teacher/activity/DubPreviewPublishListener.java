/*
 * Click handler that opens the publish screen for the dub preview activity's homework through
 * HwPublishActivity.start.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DubPreviewPublishListener implements View.OnClickListener {

    private final DubHwPreviewActivity activity;

    DubPreviewPublishListener(DubHwPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HwPublishActivity.start(activity, activity.homework);
    }
}
