/*
 * Posted when the playback position passes duration; pauses the video and clears the play button's
 * selection.
 */
package com.zalbevia.view;

class CompletionRunnable implements Runnable {
    final ProgressTimerTask owner;

    CompletionRunnable(ProgressTimerTask task) {
        this.owner = task;
    }

    public void run() {
        this.owner.videoView.pause();
        this.owner.videoView.playButton.setSelected(false);
    }
}
