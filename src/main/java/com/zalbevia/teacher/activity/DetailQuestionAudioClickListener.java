/*
 * Every click on the detail screen is passed to playQuestionAudio; the clicked view and its state
 * are not consulted.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DetailQuestionAudioClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailQuestionAudioClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playQuestionAudio();
    }
}
