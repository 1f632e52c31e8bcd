/*
 * Opens a confirm/cancel dialog; confirming runs a RetakeSubmitClickListener bound to this
 * listener, and cancel has no action (null).
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class RejectSendClickListener implements View.OnClickListener {

    final RejectActivity activity;

    RejectSendClickListener(RejectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmCancelDialog("是否发回给学生重新作业?", new RetakeSubmitClickListener(this), null);
    }

}
