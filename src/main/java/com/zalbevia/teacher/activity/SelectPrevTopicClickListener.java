/*
 * Moves to the previous topic. Playback stops first so the current topic's audio does not
 * continue, then the manager steps back and the screen redraws.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class SelectPrevTopicClickListener
    implements android.view.View.OnClickListener
{

    final SelectActivity activity;

    SelectPrevTopicClickListener(SelectActivity selectactivity)
    {
        activity = selectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.recorder.stopPlayback();
        activity.homeworkManager.previousTopic();
        activity.refresh();
    }
}
