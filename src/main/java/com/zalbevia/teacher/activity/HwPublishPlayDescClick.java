package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Click handler for the recording hint; it plays the description recording.
 */
class HwPublishPlayDescClick implements View.OnClickListener {

    final HwPublishActivity activity;

    HwPublishPlayDescClick(HwPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playDescAudio();
    }

}
