package com.zalbevia.teacher.activity;

import android.view.View;

class VideoExitClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoExitClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Leaves the video screen, the same as the back button.
        activity.exitVideo();
    }
}
