package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Click handler that plays the answer audio through the activity's playAnswerAudio.
 */
class DetailSecondActionClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailSecondActionClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playAnswerAudio();
    }
}
