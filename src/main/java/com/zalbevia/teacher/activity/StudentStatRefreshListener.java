package com.zalbevia.teacher.activity;

import android.view.View;

class StudentStatRefreshListener implements View.OnClickListener {

    final StudentStatActivity activity;

    StudentStatRefreshListener(StudentStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the share dialog; no page reload happens here.
        activity.showShareDialog();
    }
}
