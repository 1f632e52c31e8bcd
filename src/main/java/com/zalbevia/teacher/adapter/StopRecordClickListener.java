/*
 * Ends the recording for one question, fixed when the listener is made, so each click acts on that
 * question even if the view later shows another.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.response.vo.Question;

class StopRecordClickListener implements View.OnClickListener {
    
    final QuestionAdapter owner;
    final Question question;
    
    StopRecordClickListener(QuestionAdapter questionAdapter, Question question) {
        owner = questionAdapter;
        this.question = question;
    }
    
    @Override public void onClick(View v) {
        // Loading is hidden before the recording is finished for this question.
        owner.activity.hideLoading();
        owner.activity.finishRecording(question);
    }
}
