/*
 * Handles the reply to a reward request sent by RewardClickListener. On success it marks the
 * student rewarded, posts the result, and gives the clicked button the same rewarded look that
 * CreditStudentListAdapter.getView applies. On failure the error goes to the adapter's apiClient
 * before the failure result is posted.
 */
package com.zalbevia.teacher.adapter;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages.RewardResultEvent;
import com.zalbevia.teacher.manager.EventBus;

/**
 * Reports the outcome in a RewardResultEvent: result 0 on success, -1 on failure.
 */
class RewardCallback implements ResponseCallback<BaseResponse> {

    final RewardClickListener clickListener;

    RewardCallback(RewardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        RewardResultEvent rewardResultEvent = new RewardResultEvent();
        rewardResultEvent.setValue(0);
        // Setting the flag keeps the button in its rewarded state when the row is bound again;
        // changing only the view would be undone by the next getView.
        clickListener.student.isTeacherRewarded = true;
        EventBus.getInstance().post(rewardResultEvent);
        clickListener.donateView.setClickable(false);
        clickListener.donateView.setSelected(true);
        clickListener.donateView.setText("已赠送50");
        clickListener.donateView.setTextColor(clickListener.adapter.context.getResources()
                .getColor(R.color.black_d));
    }

    @Override
    public void onFailure(BaseException exception, Throwable thr) {
        clickListener.adapter.apiClient.handleError(exception, thr);
        RewardResultEvent rewardResultEvent = new RewardResultEvent();
        rewardResultEvent.setValue(-1);
        EventBus.getInstance().post(rewardResultEvent);
    }
}
