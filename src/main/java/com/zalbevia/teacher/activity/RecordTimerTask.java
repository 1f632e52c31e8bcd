/*
 * Timer task that startRecordingTimer schedules every 200 ms. Timer runs it on a background
 * thread, so it only posts a RecordTimeUpdater to the handler, and the TextView is updated on that
 * handler's thread. It carries the start time, view and formatter that the updater reads.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
    final BaseActivity activity;
    final Handler handler;
    final long startTime;
    final TextView timeView;
    final SimpleDateFormat timeFormat;

    RecordTimerTask(BaseActivity activity, Handler handler, long startTime, TextView timeView, SimpleDateFormat timeFormat) {
        this.activity = activity;
        this.handler = handler;
        this.startTime = startTime;
        this.timeView = timeView;
        this.timeFormat = timeFormat;
    }

    @Override
    public void run() {
        handler.post(new RecordTimeUpdater(this));
    }
}
