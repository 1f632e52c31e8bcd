package com.zalbevia.teacher.fragment;

import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.Topic;

class ClickReadTopicRunnable implements Runnable {
    final ClickReadFragment.ClickReadAdapter hitTester;
    final Topic topic;

    ClickReadTopicRunnable(ClickReadFragment.ClickReadAdapter adapter, Topic topic) {
        this.hitTester = adapter;
        this.topic = topic;
    }

    @Override
    public void run() {
        if (topic != null && topic.questions != null && topic.questions.size() > 0) {
            for (Question question : topic.questions) {
                // Shows one zoom overlay for each question of the topic; a null or empty topic
                // shows none.
                hitTester.fragment.showZoomOverlay(topic, question);
            }
        }

        if (hitTester.fragment.enabled) {
            // Cleared before posting, so the current question is posted at most once for each time
            // enabled is set.
            hitTester.fragment.enabled = false;
            Question q = hitTester.fragment.dataManager.getCurrentQuestion();
            // Posts only if a current question exists and there is no current record or its status
            // is not 1.
            if (q != null && (hitTester.fragment.dataManager.getStudentHomework() == null || hitTester.fragment.dataManager.getStudentHomework().status != 1)) {
                EventBus.getInstance().post(new Messages.QuestionEvent().setValue(q));
            }
        }

        // Native text is shown on every run, whatever the branches above did.
        hitTester.fragment.showNativeText(true);

    }
}
