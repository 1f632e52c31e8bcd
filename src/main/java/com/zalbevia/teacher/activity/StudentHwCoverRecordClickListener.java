package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwCoverRecordClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwCoverRecordClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        // Clicking this control stops the current recording.
        activity.stopRecording();
    }
}
