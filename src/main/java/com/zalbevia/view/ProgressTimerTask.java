/*
 * Runs every 500 ms on a Timer thread and advances position by 500. It posts UI work through
 * handlers: completion once position passes duration, and a progress refresh while playing. It
 * then reports the position.
 */
package com.zalbevia.view;

import android.os.Handler;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final VideoView videoView;
    final Handler completionHandler;
    final Handler progressHandler;

    ProgressTimerTask(VideoView videoView, Handler completionHandler, Handler progressHandler) {
        super();
        this.videoView = videoView;
        this.completionHandler = completionHandler;
        this.progressHandler = progressHandler;
    }

    public void run() {
        this.videoView.position += 500L;
        // With duration 3000 and starting from position 0, the seventh tick reaches 3500 and ends
        // playback.
        if(this.videoView.position > this.videoView.duration) {
            this.videoView.stopProgressTimer();
            this.completionHandler.post(new CompletionRunnable(this));
        }

        if(this.videoView.player != null && this.videoView.player.isPlaying()) {
            this.progressHandler.post(new ProgressUpdateRunnable(this));
        }

        this.videoView.reportPosition();
    }
}
