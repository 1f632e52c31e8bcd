/*
 * Runs on the handler once every class request has finished, clearing isPublishing and hiding the
 * overlay. If the class list is empty it shows a success toast and opens TabActivity; otherwise it
 * shows the retry dialog.
 */
package com.zalbevia.teacher.activity;

class HwPublishFinishRunnable implements Runnable{

    private final HwPublishSemaphoreWaiter parent;

    HwPublishFinishRunnable(HwPublishSemaphoreWaiter parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.isPublishing = false;
        parent.activity.hideDialogOverlay();
        if (parent.activity.classes.isEmpty()) {
            parent.activity.showToast("发布成功");
            TabActivity.start(parent.activity);
        } else {
            parent.activity.showRetryDialog();
        }
    }
}
