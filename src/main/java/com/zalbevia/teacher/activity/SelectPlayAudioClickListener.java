/*
 * Toggles playback of a topic content's audio. The image view's selected state serves as the play
 * flag, so the icon itself tracks whether audio should be playing.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.TopicContent;

class SelectPlayAudioClickListener
    implements android.view.View.OnClickListener
{

    final SelectActivity activity;
    final TopicContent content;
    final ImageView imageView;

    SelectPlayAudioClickListener(SelectActivity selectactivity, ImageView imageview, TopicContent topiccontent)
    {
        activity = selectactivity;
        imageView = imageview;
        content = topiccontent;
    }

    @Override
    public void onClick(View view)
    {
        // The state flips before it is read. A tap on an unselected icon therefore plays, and a
        // tap on a selected one stops.
        imageView.setSelected(!imageView.isSelected());
        if(imageView.isSelected())
        {
            // audioUrl is mapped to a local path by the homework manager before playing. The
            // button animation starts alongside playback.
            activity.recorder.playFile(activity.homeworkManager.toLocalPath(content.audioUrl));
            activity.animationManager.startAnimation(imageView, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
            return;
        } else
        {
            activity.recorder.stopPlayback();
            return;
        }
    }
}
