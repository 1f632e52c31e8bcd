/*
 * Plays the homework's audio description from the local path the manager gives for its mediaUrl.
 * It sets the cover screen's playState to 11 before playback starts.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwAudioDescClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwAudioDescClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.playState = 11;
        activity.audioManager.playFile(activity.homeworkManager.toLocalPath(activity.homework.audioDescData.mediaUrl));
    }
}
