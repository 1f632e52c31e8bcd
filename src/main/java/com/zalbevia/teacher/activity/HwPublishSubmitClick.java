package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Click handler for the publish button; it only runs the activity's audio-file check.
 */
class HwPublishSubmitClick implements View.OnClickListener {

    final HwPublishActivity activity;

    HwPublishSubmitClick(HwPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hasAudioFile();
    }

}
