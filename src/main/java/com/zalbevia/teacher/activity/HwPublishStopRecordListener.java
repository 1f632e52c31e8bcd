/*
 * Click listener that holds the publish activity and passes each click straight to its
 * stopRecording, with no state of its own.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class HwPublishStopRecordListener implements View.OnClickListener{

    private final HwPublishActivity activity;

    HwPublishStopRecordListener(HwPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click here stops the current recording.
        activity.stopRecording();
    }
}
