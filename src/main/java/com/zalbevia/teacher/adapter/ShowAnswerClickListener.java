/*
 * Binds one question to a view's click at construction, so every click passes that same question
 * to the adapter's activity, whatever the view shows later.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.response.vo.Question;

/**
 * Opens the answer for one question through the owning SelectActivity.
 */
class ShowAnswerClickListener implements View.OnClickListener {

    final QuestionAdapter adapter;

    final Question question;

    ShowAnswerClickListener(QuestionAdapter adapter, Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View arg0) {
        adapter.activity.showAnswer(question);
    }
}
