/*
 * Whenever the player reports new video dimensions, resizes the fragment's surface view to the
 * largest size that fits its measured bounds without changing the video's aspect ratio.
 */
package com.zalbevia.teacher.fragment;

import android.media.MediaPlayer;
import android.view.ViewGroup;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final LocalVideoFragment fragment;

    VideoSizeListener(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        final float maxWidth = fragment.surfaceView.getMeasuredWidth();
        final float maxHeight = fragment.surfaceView.getMeasuredHeight();

        // The cross-multiplied test compares ratios without dividing. E.g. a 1920x1080 video in a
        // 1080x1920 view fails it and is width-bound, giving 1080x607 after the int cast.
        float w = width;
        float h = height;

        // Fit the video inside the view while keeping its aspect ratio
        if (h * maxWidth > w * maxHeight) {
            w = maxHeight / h * w;
            h = maxHeight;
        } else {
            h = maxWidth / w * h;
            w = maxWidth;
        }

        ViewGroup.LayoutParams params = fragment.surfaceView.getLayoutParams();
        params.width = (int) w;
        params.height = (int) h;
        fragment.surfaceView.setLayoutParams(params);
    }
}
