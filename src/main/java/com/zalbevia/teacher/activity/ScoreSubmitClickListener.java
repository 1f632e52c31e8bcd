/*
 * Confirm button of the score dialog: closes the dialog, shows progress reset to 0, then uploads
 * all answers, with ScoreSubmitCallback reporting back.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class ScoreSubmitClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;
    final Dialog dialog;

    ScoreSubmitClickListener(StudentHwCoverActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showProgress();
        activity.updateProgress(0);
        activity.homeworkManager.uploadAllAnswers(activity.apiManager, new ScoreSubmitCallback(this));
    }
}
