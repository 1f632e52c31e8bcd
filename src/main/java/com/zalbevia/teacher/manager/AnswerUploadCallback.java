package com.zalbevia.teacher.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

import java.util.concurrent.Semaphore;

/**
 * One per judged answer. Every outcome releases one permit so UploadAllWaiter's count is met. A
 * failure also sets hasError, which stops the homework judgment.
 */
class AnswerUploadCallback implements ResponseCallback<BaseResponse> {
    final HomeworkManager manager;
    final Semaphore semaphore;

    AnswerUploadCallback(HomeworkManager manager, Semaphore semaphore) {
        this.manager = manager;
        this.semaphore = semaphore;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        semaphore.release();
    }

    @Override
    public void onFailure(BaseException exception, Throwable e) {
        manager.errors.add(exception);
        semaphore.release();
        manager.hasError = true;
    }
}
