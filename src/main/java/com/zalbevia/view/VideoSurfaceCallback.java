package com.zalbevia.view;

import android.view.SurfaceHolder;

/**
 * The player is released along with the surface. start() on a new surface rebuilds it at the saved
 * position.
 */
class VideoSurfaceCallback implements android.view.SurfaceHolder.Callback {
    final VideoView owner;

    VideoSurfaceCallback(VideoView videoView) {
        this.owner = videoView;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        this.owner.surfaceReady = true;
        if(this.owner.autoPlay) {
            this.owner.start();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // start() waits for the next surface instead of building a player on this one.
        this.owner.surfaceReady = false;
        this.owner.release();
    }
}
