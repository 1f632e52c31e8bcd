/*
 * Back button on the video screen; it leaves through VideoActivity.exitVideo rather than a plain
 * finish.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoBackClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitVideo();
    }
}
