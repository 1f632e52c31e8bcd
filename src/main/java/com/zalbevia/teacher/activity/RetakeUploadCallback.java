/*
 * Reaches the reject activity through a two-step owner chain, owner.owner. On success it shows a
 * toast and opens the tab screen. On failure the API manager's handleError reports the error, and
 * the reject screen stays open for another try.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

/**
 * Handles the rejectStudentHw result. Both paths hide the overlay opened by
 * RetakeSubmitClickListener.
 */
class RetakeUploadCallback
    implements ResponseCallback<BaseResponse>
{

    final RetakeSubmitClickListener owner;

    RetakeUploadCallback(RetakeSubmitClickListener retakesubmitclicklistener)
    {
        owner = retakesubmitclicklistener;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse)
    {
        owner.owner.activity.showToast("\u53D1\u56DE\u91CD\u505A\u6210\u529F");
        // The tab screen is started before the overlay is hidden. This activity is not finished
        // here.
        TabActivity.start(owner.owner.activity);
        owner.owner.activity.hideDialogOverlay();
    }

    @Override
    public void onFailure(BaseException baseexception, Throwable throwable)
    {
        owner.owner.activity.apiManager.handleError(baseexception, throwable);
        owner.owner.activity.hideDialogOverlay();
    }
}
