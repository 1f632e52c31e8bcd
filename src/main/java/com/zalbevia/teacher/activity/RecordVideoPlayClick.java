/*
 * Opens PlayVideoActivity on the temporary recording when that file exists, and on videoPath
 * otherwise.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.io.File;

class RecordVideoPlayClick implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoPlayClick(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Save and discard both delete the temp file, so after either one this falls back to
        // videoPath.
        if (new File(activity.tempVideoPath).exists()) {
            PlayVideoActivity.start(activity, activity.tempVideoPath);
        } else {
            PlayVideoActivity.start(activity, activity.videoPath);
        }
    }

}
