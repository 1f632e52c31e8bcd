/*
 * Runs after a click-read topic is shown. It shows a zoom overlay for each of the topic's
 * questions and, when asked to, posts the data manager's current question once. Then it turns on
 * native text display.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.Topic;

class ClickReadTopicRunnable implements Runnable {
    final ClickReadFragment.ClickReadAdapter adapter;
    final Topic topic;

    ClickReadTopicRunnable(ClickReadFragment.ClickReadAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void run() {
        if (topic != null && topic.questions != null && topic.questions.size() > 0) {
            for (Question question : topic.questions) {
                // Called once for each question, in list order. A null topic or one without
                // questions skips this.
                adapter.fragment.showZoomOverlay(topic, question);
            }
        }

        if (adapter.fragment.postCurrentQuestion) {
            // Cleared before posting, so the current question is posted at most once for each time
            // postCurrentQuestion is set.
            adapter.fragment.postCurrentQuestion = false;
            // The flag is already cleared, so a null current question, or a homework with status
            // 1, posts nothing and is not retried on a later run.
            Question q = adapter.fragment.dataManager.getCurrentQuestion();
            if (q != null && (adapter.fragment.dataManager.getStudentHomework() == null || adapter.fragment.dataManager.getStudentHomework().status != 1)) {
                EventBus.getInstance().post(new Messages.QuestionEvent().setValue(q));
            }
        }

        // Reached whatever the topic held, including a null topic.
        adapter.fragment.showNativeText(true);

    }
}
