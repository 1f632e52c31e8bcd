package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;

class SystemJudgeHwCloseListener implements View.OnClickListener {

    final SystemJudgeHwListActivity activity;

    SystemJudgeHwCloseListener(SystemJudgeHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // HwRefreshEvent goes out before finish(), so closing through this button always notifies
        // subscribers.
        EventBus.getInstance().post(new Messages.HwRefreshEvent());
        activity.finish();
    }
}
