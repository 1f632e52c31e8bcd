/*
 * Timer task that on each tick posts a RecordVideoTimerRunnable to the handler, so the duration
 * update runs on the handler's thread rather than the timer's.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import java.util.TimerTask;

class RecordVideoTimerTask extends TimerTask {

    final RecordVideoActivity activity;
    final Handler handler;

    RecordVideoTimerTask(RecordVideoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new RecordVideoTimerRunnable(this));
    }

}
