/*
 * Flips showTopic, then redraws the topic image and question text from it.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DetailTopicToggleClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailTopicToggleClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the value from before the flip, so the switch ends up selected exactly when
        // showTopic becomes false.
        activity.briefSwitch.setSelected(activity.showTopic);
        activity.showTopic = !activity.showTopic;
        activity.updateTopicImage();
        activity.updateQuestionText();
    }
}
