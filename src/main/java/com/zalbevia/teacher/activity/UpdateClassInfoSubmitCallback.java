/*
 * Completes the class info update. On success it replaces the activity's clazz with the returned
 * one, broadcasts it as a ClazzEvent and closes the screen. On failure it reports the error and
 * the screen stays open.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.ClassInfoResponse;

class UpdateClassInfoSubmitCallback implements com.zalbevia.network.ResponseCallback<ClassInfoResponse> {

    final UpdateClassInfoSubmitListener listener;

    UpdateClassInfoSubmitCallback(UpdateClassInfoSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ClassInfoResponse response) {
        listener.activity.clazz = response.clazz;
        // The event carries the clazz returned in the response, which was assigned just above,
        // rather than the text that was typed.
        EventBus.getInstance().post(new Messages.ClazzEvent().setValue(listener.activity.clazz));
        listener.activity.hideDialogOverlay();
        listener.activity.showToast("修改成功");
        listener.activity.finish();
    }

    @Override
    public void onFailure(BaseException e, Throwable raw) {
        listener.activity.apiManager.handleError(e, raw);
        listener.activity.hideDialogOverlay();
        listener.activity.showToast("修改失败");
    }
}
