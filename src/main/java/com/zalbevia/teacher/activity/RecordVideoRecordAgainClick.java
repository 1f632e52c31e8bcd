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
        // Unselected is the idle state after a stop, however many of these dialogs were confirmed.
        activity.recordButton.setSelected(false);
        activity.recordButton.setText("重录");
        activity.submitText.setVisibility(View.VISIBLE);
    }

}
