/*
 * Advances click-read to the next question and turns the fragment's page when the question falls
 * in a different topic.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.teacher.response.vo.Topic;

class ClickReadUpdateRunnable implements Runnable {
    final ClickReadActivity activity;

    ClickReadUpdateRunnable(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Topic topic = activity.readStateManager.getCurrentTopic();
        activity.readStateManager.nextQuestion();
        // The topics are compared by reference, so only a different topic object turns the page.
        if (activity.readStateManager.getCurrentTopic() != topic) {
            activity.clickReadFragment.nextPage();
        }
        // With no next question, playback starts instead; a stopped activity skips showing the
        // question.
        if (null != activity.readStateManager.getCurrentQuestion()) {
            if (!activity.stopped) {
                activity.showQuestion();
            }
        } else {
            activity.startPlayback();
        }
    }
}
