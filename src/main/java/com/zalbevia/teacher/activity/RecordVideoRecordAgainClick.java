package com.zalbevia.teacher.activity;

import android.view.View;

class RecordVideoRecordAgainClick implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoRecordAgainClick(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Restores the state seen after a stop: play and submit shown, label "重录".
        activity.playButton.setVisibility(View.VISIBLE);
        // Flips rather than sets selection, so each click toggles the button state.
        activity.recordButton.setSelected(!activity.recordButton.isSelected());
        activity.recordButton.setText("重录");
        activity.submitText.setVisibility(View.VISIBLE);
    }

}
