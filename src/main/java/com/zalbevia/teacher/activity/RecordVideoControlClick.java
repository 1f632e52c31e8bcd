package com.zalbevia.teacher.activity;

import android.view.View;

class RecordVideoControlClick implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoControlClick(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The control button asks for exit confirmation instead of leaving at once.
        activity.confirmExit();
    }

}
