/*
 * Moves the click-read screen back one question, and does nothing during playback or at the first
 * question; it mirrors the next-question handler. A topic change sets activity.selected and turns
 * the fragment to the previous page. Within a topic it refreshes native text and nav buttons, then
 * stops audio for status 1 homework or shows the question.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.response.vo.Topic;

class ClickReadPrevQuestionListener implements View.OnClickListener{

    private final ClickReadActivity activity;

    ClickReadPrevQuestionListener(ClickReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playing) return;
        if (activity.readStateManager.isFirstQuestion()) return;
        // Comparing the topic references before and after the step decides between a page turn and
        // an update within the topic.
        Topic currentTopic = activity.readStateManager.getCurrentTopic();
        activity.readStateManager.previousQuestion();
        Topic newTopic = activity.readStateManager.getCurrentTopic();
        // when topic changed
        if ( currentTopic != newTopic ) {
            activity.selected = true;
            // switch topic
            activity.clickReadFragment.previousPage();
        } else {
            // switch question
            activity.clickReadFragment.showNativeText(true);
            activity.updateNavButtons();
            if (activity.readStateManager.getStudentHomework()!=null && activity.readStateManager.getStudentHomework().status==1) {
                activity.audioPlayer.stopPlayback();
            } else {
                activity.showQuestion();
            }
        }

    }
}
