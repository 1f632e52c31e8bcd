/*
 * Toggles recording, with the record button's selected state meaning a recording is running. When
 * unselected it calls startRecording and, only on success, hides cancel, submit and play, resets
 * the duration to 00:00, clears any earlier thumbnail and selects the button. When selected it
 * stops only once the temp file exists, then shows submit and play and relabels the button.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.io.File;

class RecordVideoRecordClick implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoRecordClick(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.recordButton.isSelected()) {
            if (activity.startRecording()) {
                activity.cancelText.setVisibility(View.GONE);
                activity.submitText.setVisibility(View.GONE);
                activity.durationText.setText("00:00");
                activity.playButton.setVisibility(View.GONE);
                activity.recordButton.setText("");
                if (activity.hasRecording) {
                    activity.thumbnailView.setImageBitmap(null);
                    activity.thumbnailView.setVisibility(View.GONE);
                }
                // The flip happens only after a successful start, so the button stays unselected
                // if startRecording returns false.
                activity.recordButton.setSelected(!activity.recordButton.isSelected());
            }
        } else {
            // Until the temp file is on disk, a tap while recording is ignored and recording goes
            // on.
            if (new File(activity.tempVideoPath).exists()) {
                activity.submitText.setVisibility(View.VISIBLE);
                activity.playButton.setVisibility(View.VISIBLE);
                activity.stopRecording();
                activity.recordButton.setText("重录");
                activity.recordButton.setSelected(!activity.recordButton.isSelected());
            }
        }
    }

}
