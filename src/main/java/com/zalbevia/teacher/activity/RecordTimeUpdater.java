/*
 * Sets the recording label to the time elapsed since the start; for example, 75000 ms reads 01:15
 * with the mm:ss format.
 */
package com.zalbevia.teacher.activity;

class RecordTimeUpdater implements Runnable {
    final RecordTimerTask task;

    RecordTimeUpdater(RecordTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        long duration = System.currentTimeMillis() - task.startTime;
        task.timeView.setText(task.timeFormat.format(duration));
    }
}
