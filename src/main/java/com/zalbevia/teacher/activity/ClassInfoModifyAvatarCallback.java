/*
 * Handles the result of changing the class avatar, in the same way as the upload callback but with
 * its own success toast. Success copies the new portrait URL onto the class, posts a class event,
 * hides the overlay and shows a toast. Failure reports the error and shows a toast.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.ClassInfoResponse;

class ClassInfoModifyAvatarCallback implements ResponseCallback<ClassInfoResponse> {
    final ClassInfoDetailActivity activity;

    ClassInfoModifyAvatarCallback(ClassInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ClassInfoResponse response) {
        // Only portraitUrl is taken from the response.
        activity.clazz.portraitUrl = response.clazz.portraitUrl;
        EventBus.getInstance().post(new Messages.ClazzEvent().setValue(activity.clazz));
        activity.hideDialogOverlay();
        activity.showToast("修改成功");
    }

    @Override
    public void onFailure(BaseException baseException, Throwable throwable) {
        activity.apiManager.handleError(baseException, throwable);
        activity.hideDialogOverlay();
        activity.showToast("上传头像失败");
    }
}
