package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.response.vo.Question;

class DeleteRecordClickListener implements View.OnClickListener {
    
    final QuestionAdapter owner;
    final Question question;
    
    DeleteRecordClickListener(QuestionAdapter questionAdapter, Question question) {
        owner = questionAdapter;
        this.question = question;
    }
    
    @Override public void onClick(View view) {
        // Playback is stopped first, so a recording is not deleted while it is still playing.
        owner.audioManager.stopPlayback();
        
        owner.activity.deleteRecording(question);
    }
}
