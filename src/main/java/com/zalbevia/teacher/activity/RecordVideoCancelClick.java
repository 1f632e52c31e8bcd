package com.zalbevia.teacher.activity;

import android.view.View;

class RecordVideoCancelClick implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoCancelClick(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cancel button asks for exit confirmation instead of leaving at once.
        activity.confirmExit();
    }

}
