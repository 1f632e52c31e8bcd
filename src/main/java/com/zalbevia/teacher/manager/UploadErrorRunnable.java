/*
 * Runs on the upload's handler thread after a transfer error. It clears the manager's uploadTask
 * so cancelUpload has no stale handle, prints the error and fails the listener with a null
 * BaseException.
 */
package com.zalbevia.teacher.manager;

class UploadErrorRunnable implements Runnable {

    final UploadProgressListener task;
    final com.a.a.a.b.b.e error;

    UploadErrorRunnable(UploadProgressListener task, com.a.a.a.b.b.e error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.manager.uploadTask = null;
        error.printStackTrace();
        task.listener.onFailure(null, error);
    }
}
