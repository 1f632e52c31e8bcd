/*
 * Toggles playback of a question's prompt audio, which QuestionAdapter tracks as playing type 1.
 * Stopping here also puts back the still icon image before playback ends.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Question;

class QuestionAudioClickListener implements View.OnClickListener {

    final QuestionAdapter adapter;

    final QuestionAdapter.QuestionViewHolder holder;

    final Question question;

    QuestionAudioClickListener(QuestionAdapter adapter, QuestionAdapter.QuestionViewHolder holder, Question question) {
        this.adapter = adapter;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // The icon's selected state is the toggle; after the flip, selected starts the prompt
        // audio and unselected stops it.
        holder.titleAudioImg.setSelected(!holder.titleAudioImg.isSelected());
        if (holder.titleAudioImg.isSelected()) {
            adapter.playingQuestion = question;
            adapter.playingType = 1;
            adapter.audioManager.playFile(adapter.homeworkManager.toLocalPath(question.audioUrl));
            adapter.animationManager.startAnimation(holder.titleAudioImg, R.drawable.ic_hwdesc_audio_btn, R.drawable.hw_desc_play);
        } else {
            // Sets the still drawable so the icon does not stay on its animation frame after
            // playback stops.
            holder.titleAudioImg.setImageResource(R.drawable.ic_hwdesc_audio_btn);
            adapter.audioManager.stopPlayback();
        }
    }
}
