/*
 * Ends the upload-all sequence once the whole-homework grading request answers. It clears the
 * manager's loading flag and hands the collected errors to the listener, reaching both through
 * UploadCompletion and its UploadAllWaiter.
 */
package com.zalbevia.teacher.manager;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class HomeworkSubmitCallback implements ResponseCallback<BaseResponse> {
    final UploadCompletion parent;

    HomeworkSubmitCallback(UploadCompletion parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // loading is cleared before the listener runs, so a new operation started from the
        // listener is not turned away.
        parent.parent.manager.loading = false;
        if (parent.parent.listener != null)
            parent.parent.listener.onComplete(true, parent.parent.manager.errors);
    }

    @Override
    public void onFailure(BaseException exception, Throwable e) {
        parent.parent.manager.errors.add(exception);
        parent.parent.manager.loading = false;
        if (parent.parent.listener != null)
            parent.parent.listener.onComplete(false, parent.parent.manager.errors);
    }
}
