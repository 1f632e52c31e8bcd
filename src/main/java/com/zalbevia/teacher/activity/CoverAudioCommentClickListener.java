package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Click handler whose only action is the activity's playAudioComment call.
 */
class CoverAudioCommentClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    CoverAudioCommentClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playAudioComment();
    }
}
