/*
 * Toggles the medal button and keeps the homework's medalType in step with it.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.R;

class MedalToggleClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    MedalToggleClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new selected state decides the rest: selected gives green text and medalType 1,
        // unselected gives gray text and sets medalType back to null.
        activity.judgeGoodButton.setSelected(!activity.judgeGoodButton.isSelected());
        if (activity.judgeGoodButton.isSelected()) {
            activity.judgeGoodButton.setTextColor(activity.getResources().getColor(R.color.green_a));
            activity.studentHomework.medalType = 1;
        } else {
            activity.judgeGoodButton.setTextColor(activity.getResources().getColor(R.color.gray_b));
            activity.studentHomework.medalType = null;
        }
    }
}
