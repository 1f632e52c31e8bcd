package com.zalbevia.view;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final VideoView owner;

    VideoTouchListener(VideoView videoView) {
        this.owner = videoView;
    }

    /**
     * Only ACTION_DOWN counts, so each tap toggles the footer once. Auto-hide starts only while
     * playing. Returning true consumes the gesture.
     */
    public boolean onTouch(View view, MotionEvent event) {
        this.owner.idleTime = 0L;
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.footerVisible = !this.owner.footerVisible;
            if(this.owner.footerVisible) {
                if(this.owner.player != null && this.owner.player.getPlayer().isPlaying()) {
                    this.owner.startHideTimer();
                }

                this.owner.showFooter();
            } else {
                this.owner.hideFooter();
            }
        }

        return true;
    }
}
