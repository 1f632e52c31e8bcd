/*
 * Steps back to the previous question, or shows a toast when already at the first one.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class PrevQuestionClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    PrevQuestionClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.homeworkManager.isFirstQuestion()) {
            activity.showToast("已经是第一题了");
        } else {
            // Stops any playback before moving so the old question's audio ends, then redraws the
            // views through refreshViews(true).
            activity.audioManager.stopPlayback();
            activity.homeworkManager.previousQuestion();
            activity.refreshViews(true);
        }
    }
}
