/*
 * Toggles playback of the teacher's comment audio for one QuestionAdapter row. It marks the
 * question on the adapter as playing type 3 so that rebinding in getView can restart the comment
 * animation.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Question;

class CommentAudioClickListener implements View.OnClickListener {

    final QuestionAdapter adapter;

    final QuestionAdapter.QuestionViewHolder holder;

    final Question question;

    /**
     * True plays the file at getAnswerCommentPath for the question; false plays the file
     * toLocalPath maps answer.commentUrl to. The same flag is used by bindCommentAudio when it
     * measures the length.
     */
    final boolean isComment;

    CommentAudioClickListener(QuestionAdapter adapter, QuestionAdapter.QuestionViewHolder holder,
            Question question, boolean isComment) {
        this.adapter = adapter;
        this.holder = holder;
        this.question = question;
        this.isComment = isComment;
    }

    @Override
    public void onClick(View view) {
        // Flipping the icon's selected state first decides the branch: selected after the flip
        // starts playback, unselected stops it.
        holder.judgePlayingImg.setSelected(!holder.judgePlayingImg.isSelected());
        if (holder.judgePlayingImg.isSelected()) {
            adapter.playingQuestion = question;
            adapter.playingType = 3;
            adapter.audioManager.playFile(isComment ? adapter.homeworkManager.getAnswerCommentPath(question)
                    : adapter.homeworkManager.toLocalPath(question.answer.commentUrl));
            adapter.animationManager.startAnimation(holder.judgePlayingImg, R.drawable.ic_voice_message_in,
                    R.drawable.cmt_audio_play);
        } else {
            adapter.audioManager.stopPlayback();
        }
    }
}
