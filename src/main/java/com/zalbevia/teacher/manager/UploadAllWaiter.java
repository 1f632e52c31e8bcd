/*
 * Waits on a background thread for the count answer uploads started by uploadAllAnswers, one
 * semaphore permit each, then posts an UploadCompletion to the handler. It also carries the
 * uploader and listener that UploadCompletion and HomeworkSubmitCallback read through it.
 */
package com.zalbevia.teacher.manager;

import android.os.Handler;

import java.util.concurrent.Semaphore;

class UploadAllWaiter implements Runnable {
    final HomeworkManager manager;
    final int count;
    final Semaphore semaphore;
    final Handler handler;
    final HomeworkManager.ProgressListener listener;
    final TeacherApiClient uploader;

    UploadAllWaiter(HomeworkManager manager, int count, Semaphore semaphore, Handler handler, HomeworkManager.ProgressListener listener, TeacherApiClient uploader) {
        this.manager = manager;
        this.count = count;
        this.semaphore = semaphore;
        this.handler = handler;
        this.listener = listener;
        this.uploader = uploader;
    }

    public void run() {
        // If every question was type 5, count is zero and completion is posted immediately.
        for (int i = 0; i < count; i ++) {
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.post(new UploadCompletion(this));
    }
}
