/*
 * Click handler that records the homework description to its audio path. While recording it shows
 * a mask over the screen, with a hint and a duration timer.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class HwPublishRecordButtonListener implements View.OnClickListener{

    private final HwPublishActivity activity;

    HwPublishRecordButtonListener(HwPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // recordAudio's result decides the state. On failure the mask is never shown and a
        // permission hint appears instead.
        activity.isRecording = activity.audioManager.recordAudio(activity.pathManager.getHwDescPath());
        if (activity.isRecording) { //正在录音,显示蒙板
            // The mask is made clickable and brought to the front, and the list is disabled, so
            // touches during recording land on the mask instead of the list.
            activity.recordMaskView.setVisibility(View.VISIBLE);
            activity.listView.setEnabled(false);
            activity.recordMaskView.setClickable(true);

            activity.recordMaskView.bringToFront();
            activity.recordHint.setText("正在录音...");
            activity.recordHint.setVisibility(View.VISIBLE);
            activity.playingImage.setVisibility(View.GONE);

            //启动录音时长显示计时
            activity.startRecordingTimer(activity.recordingTimeText, activity.recordAnimImage);
        } else {
            activity.showToast("录音失败,请确认您已打开录音权限");
        }
    }

}
