/*
 * Starts the judge audio on the cover screen through playJudgeAudio, the same call the recording
 * check makes after a valid recording.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwPlayClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwPlayClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.playJudgeAudio();
    }
}
