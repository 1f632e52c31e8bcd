/*
 * Moves to the next topic. Playback stops first so the current topic's audio does not continue,
 * then the manager advances and the screen redraws.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class SelectNextTopicClickListener
    implements android.view.View.OnClickListener
{

    final SelectActivity activity;

    SelectNextTopicClickListener(SelectActivity selectactivity)
    {
        activity = selectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.recorder.stopPlayback();
        activity.homeworkManager.nextTopic();
        activity.refresh();
    }
}
