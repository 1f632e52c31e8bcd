/*
 * Delivers one upload progress step to the listener, as a fraction, on the handler thread.
 */
package com.zalbevia.teacher.manager;

class UploadProgressRunnable implements Runnable {

    final UploadProgressListener task;
    final int offset;
    final int total;

    UploadProgressRunnable(UploadProgressListener task, int offset, int total) {
        this.task = task;
        this.offset = offset;
        this.total = total;
    }

    /**
     * With both total and offset at 0 the division gives NaN, which both clamps pass through
     * unchanged.
     */
    @Override
    public void run() {
        // Clamped to 0..1; e.g. 512 of 2048 gives 0.25, and offsets past total give 1.
        task.listener.onProgress(Math.max(0, Math.min(1, offset / (float) total)));
    }
}
