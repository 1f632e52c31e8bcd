package com.zalbevia.teacher.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalbevia.teacher.event.Messages.RewardStartEvent;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.vo.ClassStudent;

/**
 * Sends a reward request for one student. RewardStartEvent is posted before the request goes out, so it
 * fires whether or not the request succeeds.
 */
class RewardClickListener implements View.OnClickListener {

    final CreditStudentListAdapter adapter;

    final ClassStudent student;

    final TextView donateView;

    RewardClickListener(CreditStudentListAdapter adapter, ClassStudent student, TextView donateView) {
        this.adapter = adapter;
        this.student = student;
        this.donateView = donateView;
    }

    @Override
    public void onClick(View arg0) {
        EventBus.getInstance().post(new RewardStartEvent());
        adapter.apiClient.rewardCredit(student.id, new RewardCallback(this));
    }
}
