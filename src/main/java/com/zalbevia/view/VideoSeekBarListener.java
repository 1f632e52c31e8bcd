/*
 * Lets seek bar drags drive the video. Progress changes are copied into position, the progress
 * timer stops while the thumb is held, and release seeks to that position.
 */
package com.zalbevia.view;

import android.widget.SeekBar;

import com.zalbevia.teacher.event.Messages.SeekEvent;
import com.zalbevia.teacher.manager.EventBus;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoView owner;

    VideoSeekBarListener(VideoView videoView) {
        this.owner = videoView;
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Progress is in position units because setVideo makes duration the bar's max; setProgress
        // calls from updateProgress also land here.
        this.owner.position = progress;
    }

    public void onStartTrackingTouch(SeekBar bar) {
        this.owner.stopProgressTimer();
    }

    /**
     * SeekEvent carries the player's position before the seek. The seek then goes to the dragged
     * position.
     */
    public void onStopTrackingTouch(SeekBar bar) {
        if(this.owner.player != null) {
            this.owner.idleTime = 0L;
            // Auto-hide restarts only if the player is still playing at release.
            if(this.owner.player.getPlayer().isPlaying()) {
                this.owner.startHideTimer();
            }

            SeekEvent seekEvent = new SeekEvent();
            seekEvent.setValue(this.owner.player.getCurrentPosition());
            EventBus.getInstance().post(seekEvent);
        }

        this.owner.seekTo(this.owner.position);
    }
}
