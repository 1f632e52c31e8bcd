/*
 * Blocks on a background thread until each of the count downloads has released one semaphore
 * permit. It then posts a DownloadCompletion, so the final report runs on the handler's thread.
 */
package com.zalbevia.teacher.manager;

import android.os.Handler;

import java.util.concurrent.Semaphore;

class DownloadWaiter implements Runnable {

    final HomeworkManager manager;
    final int count;
    final Semaphore semaphore;
    final Handler handler;
    final HomeworkManager.ProgressListener listener;

    DownloadWaiter(HomeworkManager manager, int count, Semaphore semaphore, Handler handler, HomeworkManager.ProgressListener listener) {
        this.manager = manager;
        this.count = count;
        this.semaphore = semaphore;
        this.handler = handler;
        this.listener = listener;
    }

    public void run() {
        // With count zero the loop is skipped and the completion is posted at once.
        for (int i = 0; i < count; i ++) {
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.post(new DownloadCompletion(this));
    }
}
