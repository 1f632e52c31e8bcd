/*
 * Save button: copies the temporary recording to videoPath with TimeFormatter.copyFile, deletes
 * the temp file and finishes; with no temp file it only shows a toast.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.util.TimeFormatter;

import java.io.File;

class RecordVideoSaveClick implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoSaveClick(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (new File(activity.tempVideoPath).exists()) {
            TimeFormatter.copyFile(activity.tempVideoPath, activity.videoPath);
            // The delete comes after the copy, so the copy reads the file before it is removed;
            // later play taps then use videoPath.
            activity.deleteTempFile();
            activity.finish();
        } else {
            activity.showToast("您还没有录像");
        }

    }

}
