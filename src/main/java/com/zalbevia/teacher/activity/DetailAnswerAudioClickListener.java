/*
 * Each click calls playAnswerAudio on the detail activity; the clicked view is not consulted.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DetailAnswerAudioClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailAnswerAudioClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playAnswerAudio();
    }
}
