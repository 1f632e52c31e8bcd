/*
 * Callback for one class's publish request within a batch; each outcome releases the shared
 * semaphore once, so the waiter can count finished requests. Success removes the class from
 * activity.classes, so only the classes that failed stay there. Failure records the exception in
 * the shared errors list and reports it.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.vo.Clazz;

import java.util.List;
import java.util.concurrent.Semaphore;

class HwPublishClassSendCallback implements ResponseCallback<BaseResponse>{

    private final HwPublishActivity activity;

    private final Clazz clazz;

    private final Semaphore semaphore;

    private final List errors;

    HwPublishClassSendCallback(HwPublishActivity activity, Clazz clazz, Semaphore semaphore, List errors) {
        this.activity = activity;
        this.clazz = clazz;
        this.semaphore = semaphore;
        this.errors = errors;
    }

    @Override
    public void onSuccess(BaseResponse data) {
        activity.classes.remove(clazz);
        semaphore.release();
    }
    @Override
    public void onFailure(BaseException ex, Throwable error) {
        semaphore.release();
        errors.add(ex);
        activity.apiManager.handleError(ex, error);
    }
}
