/*
 * Flips showTranslation on each click; updateQuestionText runs after the flip, so it sees the new
 * value.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DetailTranslationToggleClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailTranslationToggleClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTranslation = !activity.showTranslation;
        activity.updateQuestionText();
    }
}
