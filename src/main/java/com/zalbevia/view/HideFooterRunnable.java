/*
 * Hides the video footer on the Handler's thread once HideFooterTimerTask posts it.
 */
package com.zalbevia.view;

class HideFooterRunnable implements Runnable {
    final HideFooterTimerTask owner;

    HideFooterRunnable(HideFooterTimerTask task) {
        this.owner = task;
    }

    public void run() {
        this.owner.videoView.hideFooter();
    }
}
