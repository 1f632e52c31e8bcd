/*
 * Receives the result of deleting a class homework and reaches the list activity through its two
 * parent links; both outcomes hide the loading overlay first.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;

class DeleteHwCallback implements ResponseCallback<BaseResponse> {
    final DeleteConfirmClickListener parent;

    DeleteHwCallback(DeleteConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        parent.parent.activity.hideDialogOverlay();
        parent.parent.activity.showToast("删除作业成功");
        // Posted before finish(), so the event goes out while the activity is still open.
        EventBus.getInstance().post(new Messages.ClassListEvent());
        parent.parent.activity.finish();
    }

    @Override
    public void onFailure(BaseException ex, Throwable tr) {
        parent.parent.activity.hideDialogOverlay();
        // Error display is left to the API manager's handleError, and the screen stays open.
        parent.parent.activity.apiManager.handleError(ex, tr);
    }
}
