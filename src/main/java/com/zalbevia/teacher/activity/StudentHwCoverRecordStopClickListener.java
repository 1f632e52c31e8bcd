/*
 * Click listener that holds the cover activity and forwards each click to its stopRecording,
 * without checking whether a recording is in progress.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwCoverRecordStopClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwCoverRecordStopClickListener(StudentHwCoverActivity studenthwcoveractivity)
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
