/*
 * Runs on the Handler's thread once every download has reported. It rewinds the cursor to the
 * first question, clears loading, and reports success unless a download failed.
 */
package com.zalbevia.teacher.manager;

class DownloadCompletion implements Runnable {
    final DownloadWaiter waiter;
    DownloadCompletion(DownloadWaiter waiter) { this.waiter = waiter; }
    public void run() {
        waiter.manager.questionIndex = 0;
        waiter.manager.topicIndex = 0;
        waiter.manager.loading = false;
        if (waiter.listener != null)
            waiter.listener.onComplete(!waiter.manager.hasError, waiter.manager.errors);
    }
}
