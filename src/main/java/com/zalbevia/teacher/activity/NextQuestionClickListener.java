/*
 * Moves the detail screen to the next question, or shows a toast when already at the last one.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class NextQuestionClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    NextQuestionClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.homeworkManager.isLastQuestion()) {
            activity.showToast("已经是最后一题了");
        } else {
            // Playback stops before advancing so audio from the old question does not carry on,
            // then the views redraw with refreshViews(true).
            activity.audioManager.stopPlayback();
            activity.homeworkManager.nextQuestion();
            activity.refreshViews(true);
        }
    }
}
