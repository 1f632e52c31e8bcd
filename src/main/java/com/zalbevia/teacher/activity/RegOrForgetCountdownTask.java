package com.zalbevia.teacher.activity;

import java.util.TimerTask;

class RegOrForgetCountdownTask extends TimerTask {
    final RegOrForgetPwdActivity activity;

    RegOrForgetCountdownTask(RegOrForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posts only while a countdown is running; countdownSeconds holds the send time in ms and
        // is null when idle.
        if (activity.countdownSeconds != null) {
            activity.handler.post(new RegOrForgetCountdownRunnable(this));
        }
    }
}
