/*
 * Posted by RecordVideoTimerTask; calls updateDuration on the handler's thread once per timer
 * tick.
 */
package com.zalbevia.teacher.activity;

class RecordVideoTimerRunnable implements Runnable {

    final RecordVideoTimerTask task;

    RecordVideoTimerRunnable(RecordVideoTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.updateDuration();
    }

}
