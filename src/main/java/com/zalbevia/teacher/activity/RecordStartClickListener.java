/*
 * Starts recording audio to the comment path given by the homework manager; on success it covers
 * the screen with a mask and starts its timer, and on failure it shows a toast.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class RecordStartClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    RecordStartClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // recording holds recordAudio's result, so a failed start leaves it false.
        activity.recording = activity.audioManager.recordAudio(activity.homeworkManager.getHwCommentPath());
        if (activity.recording) {
            // The mask is made visible, made clickable so it takes touches meant for views beneath
            // it, and brought to the front before the timer starts.
            activity.maskView.setVisibility(View.VISIBLE);
            activity.maskView.setClickable(true);
            activity.maskView.bringToFront();
            activity.startRecordingTimer(activity.recordMaskTimeText, activity.recordMaskAnimImg);
        } else {
            activity.showToast("录音失败,请确认您已打开录音权限");
        }
    }
}
