package com.zalbevia.teacher.activity;

import android.view.View;

class VideoRetryClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoRetryClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Retry leaves the video screen, the same as the close button.
        activity.exitVideo();
    }
}
