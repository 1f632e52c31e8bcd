/*
 * Handles the class info request for the homework count screen. The loading overlay is hidden in
 * both outcomes; success stores the class and refreshes the header, and failure hands the error to
 * the API manager.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.ClassInfoResponse;

class ClassHwCountInfoCallback implements ResponseCallback<ClassInfoResponse> {
    final ClassHwCountActivity activity;

    ClassHwCountInfoCallback(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ClassInfoResponse response) {
        activity.hideDialogOverlay();
        // A null response leaves the previous class and header untouched.
        if (response != null) {
            activity.clazz = response.clazz;
            activity.updateHeader();

        }
    }

    @Override
    public void onFailure(BaseException baseException, Throwable throwable) {
        activity.hideDialogOverlay();
        activity.apiManager.handleError(baseException, throwable);

    }
}
