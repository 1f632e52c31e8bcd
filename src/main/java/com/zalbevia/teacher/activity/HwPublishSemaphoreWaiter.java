/*
 * Runnable that acquires the semaphore count times, one permit for each class request, then posts
 * HwPublishFinishRunnable to the handler. HwPublishClassSendCallback releases those permits.
 * acquire() blocks, so running this on the handler's own thread would stall that thread until
 * every permit arrives.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import java.util.concurrent.Semaphore;

class HwPublishSemaphoreWaiter implements Runnable {

    final HwPublishActivity activity;

    private final int count;

    private final Semaphore semaphore;

    private final Handler handler;

    HwPublishSemaphoreWaiter(HwPublishActivity activity, int count, Semaphore semaphore, Handler handler){
        this.activity = activity;
        this.count = count;
        this.semaphore = semaphore;
        this.handler = handler;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.count; ++i) {
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.post(new HwPublishFinishRunnable(this));
    }
}
