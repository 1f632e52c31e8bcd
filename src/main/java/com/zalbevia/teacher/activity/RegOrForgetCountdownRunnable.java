/*
 * Updates the resend button from the whole seconds elapsed since smsSentTime.
 */
package com.zalbevia.teacher.activity;

class RegOrForgetCountdownRunnable implements Runnable {

    final RegOrForgetCountdownTask task;

    RegOrForgetCountdownRunnable(RegOrForgetCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final long timestamp = System.currentTimeMillis();
        // Integer division floors the value: sent at 1000 ms and read at 5999 ms gives 4 seconds.
        final long seconds = (timestamp - task.activity.smsSentTime) / 1000L;
        // Up to RESEND_INTERVAL_SEC the button shows the seconds left and cannot be clicked; after
        // that, smsSentTime becomes null, which stops RegOrForgetCountdownTask from posting, and
        // the button is enabled again.
        if (seconds <= RegOrForgetPwdActivity.RESEND_INTERVAL_SEC) {
            task.activity.resendButton.setText(Long.toString(RegOrForgetPwdActivity.RESEND_INTERVAL_SEC.longValue() - seconds));
            task.activity.resendButton.setClickable(false);
        } else {
            task.activity.smsSentTime = null;
            task.activity.resendButton.setText("重新获取");
            task.activity.resendButton.setClickable(true);
        }
    }

}
