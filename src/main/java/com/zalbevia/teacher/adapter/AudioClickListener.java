/*
 * Click handler for an option's audio area. It flips the play icon's selected state, then either
 * plays the option's audio from its resolved local path with the icon animation, or stops
 * playback.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.QuestionSelection;

class AudioClickListener implements View.OnClickListener {
    
    final SelectionOptionAdapter adapter;
    final SelectionOptionAdapter.OptionViewHolder holder;
    final QuestionSelection selection;
    
    AudioClickListener(SelectionOptionAdapter questionOptionAdapter, SelectionOptionAdapter.OptionViewHolder holder, QuestionSelection selection) {
        adapter = questionOptionAdapter;
        this.holder = holder;
        this.selection = selection;
    }
    
    @Override public void onClick(View view) {
        // The icon's selected state serves as the play flag, so the branch below reads the value
        // that was just toggled.
        holder.audioPlayIcon.setSelected(!holder.audioPlayIcon.isSelected());
        if (holder.audioPlayIcon.isSelected()) {
            adapter.audioPlayer.playFile(adapter.mediaUrlResolver.toLocalPath(selection.audioUrl));
            adapter.animationHelper.startAnimation(holder.audioPlayIcon, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
        } else {
            adapter.audioPlayer.stopPlayback();
        }
    }
}
