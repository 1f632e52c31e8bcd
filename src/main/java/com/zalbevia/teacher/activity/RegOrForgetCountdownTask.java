package com.zalbevia.teacher.activity;

import java.util.TimerTask;

class RegOrForgetCountdownTask extends TimerTask {
    final RegOrForgetPwdActivity activity;

    RegOrForgetCountdownTask(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts only while a countdown is running; smsSentTime holds the send time in ms and
        // is null when idle.
        if (activity.smsSentTime != null) {
            activity.handler.post(new RegOrForgetCountdownRunnable(this));
        }
    }
}
