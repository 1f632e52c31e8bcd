/*
 * Click handler that opens PlayVideoActivity on the topic video path when that file exists, and
 * otherwise shows a long toast.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class HwCustomPlayVideoListener implements View.OnClickListener {

    private final HwCustomActivity activity;

    HwCustomPlayVideoListener(HwCustomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File videoFile = new File(activity.pathManager.getTopicVideoPath());
        // The check comes first, so a missing file gives a toast instead of opening the player.
        if ( videoFile.exists() ) {
            PlayVideoActivity.start(activity, activity.pathManager.getTopicVideoPath());
        } else {
            Toast.makeText(activity, "视频文件不存在", Toast.LENGTH_LONG).show();
        }
    }
}
