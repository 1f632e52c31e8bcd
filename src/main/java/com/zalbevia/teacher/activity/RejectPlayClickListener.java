package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Its only click action is calling playAudio on the activity.
 */
class RejectPlayClickListener
    implements View.OnClickListener
{

    final RejectActivity activity;

    RejectPlayClickListener(RejectActivity rejectactivity)
    {
        activity = rejectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.playAudio();
    }
}
