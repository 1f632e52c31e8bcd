/*
 * Moves the click-read screen forward one question, and does nothing during playback or at the
 * last question. It reads the topic before and after readStateManager.nextQuestion(). A changed
 * topic turns the fragment to the next page; otherwise the nav buttons and native text are
 * refreshed.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.response.vo.Topic;

class ClickReadNextQuestionListener implements View.OnClickListener{

    private final ClickReadActivity activity;

    ClickReadNextQuestionListener(ClickReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playing) return;
        if (activity.readStateManager.isLastQuestion()) return;
        Topic currentTopic = activity.readStateManager.getCurrentTopic();
        activity.readStateManager.nextQuestion();
        Topic newTopic = activity.readStateManager.getCurrentTopic();
        // when topic changed
        if ( currentTopic != newTopic ) {
            // switch topic
            activity.clickReadFragment.nextPage();
        } else {
            // switch question
            activity.updateNavButtons();
            activity.clickReadFragment.showNativeText(true);
            // A homework with status 1 only stops the player here and does not show the new
            // question.
            if (activity.readStateManager.getStudentHomework()!=null && activity.readStateManager.getStudentHomework().status==1) {
                activity.audioPlayer.stopPlayback();
            } else {
                activity.showQuestion();
            }
        }
    }
}
