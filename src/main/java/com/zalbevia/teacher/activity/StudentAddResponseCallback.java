/*
 * Receives the addClassStudent result from StudentAddSubmitClickListener. Success posts a
 * ClassRefreshEvent for EventBus subscribers, shows a toast and closes the add screen. Failure
 * goes to handleError and leaves the screen open, so the number can be corrected.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;

class StudentAddResponseCallback
    implements ResponseCallback<BaseResponse>
{

    final StudentAddSubmitClickListener owner;

    StudentAddResponseCallback(StudentAddSubmitClickListener studentaddsubmitclicklistener)
    {
        owner = studentaddsubmitclicklistener;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse)
    {
        // The event is posted before finish, while the activity is still alive.
        EventBus.getInstance().post(new Messages.ClassRefreshEvent());
        owner.activity.showToast("\u6DFB\u52A0\u6210\u529F");
        owner.activity.finish();
    }

    @Override
    public void onFailure(BaseException baseexception, Throwable throwable)
    {
        owner.activity.apiManager.handleError(baseexception, throwable);
    }
}
