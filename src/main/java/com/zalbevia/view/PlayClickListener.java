/*
 * Toggles playback from the play button. Selecting it resumes at position with full volume and
 * starts footer auto-hide; deselecting it stops playback and both timers.
 */
package com.zalbevia.view;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VideoView owner;

    PlayClickListener(VideoView videoView) {
        this.owner = videoView;
    }

    public void onClick(View view) {
        this.owner.idleTime = 0L;
        this.owner.playButton.setSelected(!this.owner.playButton.isSelected());
        if(this.owner.playButton.isSelected()) {
            // E.g. position 60500 with duration 60000 restarts from 0.
            if(this.owner.position >= this.owner.duration) {
                this.owner.position = 0L;
            }

            this.owner.seekToWithVolume(this.owner.position, 1.0F);
            this.owner.startHideTimer();
        } else {
            this.owner.stop();
            this.owner.stopHideTimer();
            this.owner.stopProgressTimer();
        }

    }
}
