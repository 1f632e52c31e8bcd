package com.zalbevia.teacher.activity;

import android.view.View;

class SelectClearRecordClickListener
    implements android.view.View.OnClickListener
{

    final SelectActivity activity;

    SelectClearRecordClickListener(SelectActivity selectactivity)
    {
        activity = selectactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Playback stops before moving to the previous topic, then the screen is refreshed.
        activity.recorder.stopPlayback();
        activity.homeworkManager.previousTopic();
        activity.refresh();
    }
}
