/*
 * Toggles playback of the student's recorded answer for one QuestionAdapter row. It records on the
 * adapter which question is playing, with type 2 for the answer audio, so getView can restart the
 * matching animation when rows are recycled.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Question;

class AnswerAudioClickListener implements View.OnClickListener {

    final QuestionAdapter adapter;

    final QuestionAdapter.QuestionViewHolder holder;

    final Question question;

    AnswerAudioClickListener(QuestionAdapter adapter, QuestionAdapter.QuestionViewHolder holder, Question question) {
        this.adapter = adapter;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // The selected state of playImg acts as the play/stop toggle; after the flip, selected
        // means start playback and unselected means stop.
        holder.playImg.setSelected(!holder.playImg.isSelected());
        if (holder.playImg.isSelected()) {
            adapter.playingQuestion = question;
            adapter.playingType = 2;
            adapter.audioManager.playFile(adapter.homeworkManager.toLocalPath(question.answer.mediaUrl));
            adapter.animationManager.startAnimation(holder.playImg, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
        } else {
            adapter.audioManager.stopPlayback();
        }
    }
}
