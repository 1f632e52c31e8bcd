/*
 * Toggles click-read playback by flipping activity.playing and mirroring it on the play button's
 * selected state and the fragment's ready flag. Starting resets to question 0, then shows a
 * question if the topic has any and otherwise plays audio. Stopping halts the player.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClickReadPlayToggleListener implements View.OnClickListener{

    private final ClickReadActivity activity;

    ClickReadPlayToggleListener(ClickReadActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playing = !activity.playing;
        activity.playButton.setSelected(activity.playing);
        activity.clickReadFragment.setReady(!activity.playing);
        activity.clickReadFragment.refreshSelection();
        if (activity.playing) {
            // For type 1 with homework status 1, the right text button cannot be clicked while
            // playing and is made clickable again when playback stops.
            if (activity.type==1 && activity.studentHomework.status==1) {
                activity.showRightTextButton().setClickable(false);
            }

            activity.readStateManager.setQuestionIndex(0);

            if ( activity.readStateManager.getCurrentTopic().questions!=null && activity.readStateManager.getCurrentTopic().questions.size()>0 ) {
                activity.showQuestion();
            } else {
                activity.startPlayback();
            }
        } else {
            if (activity.type==1 && activity.studentHomework.status==1) {
                activity.showRightTextButton().setClickable(true);
            }
            activity.audioPlayer.stopPlayback();
        }
    }
}
