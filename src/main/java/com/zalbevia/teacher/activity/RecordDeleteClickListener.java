/*
 * Deletes the recorded comment file if present, stops playback and refreshes the judge audio
 * controls.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.io.File;

class RecordDeleteClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    RecordDeleteClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File f = new File(activity.homeworkManager.getHwCommentPath());
        // Only an existing file is deleted; the steps after it run either way.
        if (f.exists()) {
            f.delete();
        }
        activity.audioManager.stopPlayback();
        activity.updateJudgeAudio();
    }
}
