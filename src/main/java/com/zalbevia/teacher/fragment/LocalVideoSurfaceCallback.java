/*
 * Tracks the surface in the fragment's surfaceReady flag. Creation sets the flag and, when a video
 * path is already set, loads it with the fragment's pendingPlay value. Destruction clears the flag
 * and calls the fragment's release.
 */
package com.zalbevia.teacher.fragment;

import android.view.SurfaceHolder;

/**
 * The player needs the surface, so a video set before it exists is loaded here.
 */
class LocalVideoSurfaceCallback implements SurfaceHolder.Callback {

    final LocalVideoFragment fragment;

    LocalVideoSurfaceCallback(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        fragment.surfaceReady = true;
        // With no video path yet, creation only marks the surface ready.
        if (fragment.videoPath != null) {
            fragment.loadVideo(fragment.pendingPlay);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        fragment.surfaceReady = false;
        fragment.release();
    }
}
