/*
 * Validates the publish form, then calls submit(). It takes the checked classes, rejects an empty
 * selection, and sets publishTime from the chosen deadline, or to null when none was picked.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.util.Collections;

class HwPublishSubmitButtonListener implements View.OnClickListener{

    private final HwPublishActivity activity;

    HwPublishSubmitButtonListener(HwPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Wrapped as a synchronized list because the send callbacks remove classes from it as
        // requests succeed.
        activity.classes = Collections.synchronizedList(activity.adapter.getCheckedClasses());
        if ( activity.classes.isEmpty() ) {
            activity.showToast("没有选择任何班级");
            return;
        }

        if ( ! activity.dateText.getText().equals("选择时间") ) {
            long curr = System.currentTimeMillis()/1000;
            // Rounds the current time up to the next whole hour in milliseconds; for example 7201
            // s gives hour 3 and 10,800,000 ms, and any earlier deadline is rejected.
            long hour = (long)Math.ceil((double)curr/3600);
            Long hourTime = hour*3600*1000;
            if ( activity.selectedTime-hourTime < 0 ) {
                activity.showToast("截止时间是不是选错了？请确认一下");
                return;
            }
            activity.publishTime = activity.selectedTime;
        } else {
            activity.publishTime = null;
        }
        activity.submit();
    }
}
