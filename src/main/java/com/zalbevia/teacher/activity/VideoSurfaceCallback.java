package com.zalbevia.teacher.activity;

import android.view.SurfaceHolder;

/**
 * The player is built when the surface exists and released with it; releasePlayer keeps the
 * position for the next build.
 */
class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final VideoActivity activity;

    VideoSurfaceCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.preparePlayback(activity.autoPlay);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.releasePlayer();
    }
}
