package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;

class StudentListBackListener implements View.OnClickListener {

    final StudentListActivity activity;

    StudentListBackListener(StudentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // HwRefreshEvent is posted before finish(), so subscribers are told on every exit through
        // this button.
        EventBus.getInstance().post(new Messages.HwRefreshEvent());
        activity.finish();
    }
}
