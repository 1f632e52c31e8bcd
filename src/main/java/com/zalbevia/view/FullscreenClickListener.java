/*
 * Opens VideoActivity with this view's path, position, title and homework, then hands it this
 * VideoView. Idle time is reset and both timers are stopped first, so neither keeps firing
 * meanwhile.
 */
package com.zalbevia.view;

import android.view.View;

import com.zalbevia.teacher.activity.VideoActivity;

class FullscreenClickListener implements View.OnClickListener {
    final VideoView owner;

    FullscreenClickListener(VideoView videoView) {
        this.owner = videoView;
    }

    public void onClick(View view) {
        this.owner.idleTime = 0L;
        this.owner.stopHideTimer();
        this.owner.stopProgressTimer();
        VideoActivity.start(view.getContext(), this.owner.videoPath, this.owner.position, this.owner.videoTitle, this.owner.homework, true);
        VideoActivity.setVideoView(this.owner);
    }
}
