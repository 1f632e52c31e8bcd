/*
 * Turns the result of one answer-grading request from HomeworkManager.uploadAllAnswers into a
 * progress update and one semaphore permit, so UploadAllWaiter can count the request as finished.
 */
package com.zalbevia.teacher.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

import java.util.concurrent.Semaphore;

class AnswerUploadCallback implements ResponseCallback<BaseResponse> {
    final HomeworkManager manager;
    final Semaphore semaphore;
    final int index;
    final HomeworkManager.ProgressListener listener;

    AnswerUploadCallback(HomeworkManager manager, Semaphore semaphore, int index, HomeworkManager.ProgressListener listener) {
        this.manager = manager;
        this.semaphore = semaphore;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Marks this answer's slot as fully done, so it adds a full share to the average; with
        // four answers each finished slot adds 0.25.
        manager.updateProgress(index, 1, listener);
        semaphore.release();
    }

    @Override
    public void onFailure(BaseException exception, Throwable e) {
        manager.errors.add(exception);
        // Set before the permit goes back, so the waiter that takes it sees the failure.
        manager.hasError = true;
        semaphore.release();
    }
}
