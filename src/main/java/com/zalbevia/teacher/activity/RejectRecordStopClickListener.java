/*
 * Stops a recording started by RejectRecordStartClickListener. It clears the flag, finishes the
 * recorder, stops the timer and hides the mask, then after 500 ms runs RejectRecordCheckRunnable
 * on the file.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;
import android.view.View;

class RejectRecordStopClickListener
    implements View.OnClickListener
{

    final RejectActivity activity;

    RejectRecordStopClickListener(RejectActivity rejectactivity)
    {
        activity = rejectactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Only acts when a recording actually started, so a tap with no recording in progress does
        // nothing.
        if(activity.recording)
        {
            activity.recording = false;
            activity.recordManager.finishAudioRecording();
            activity.stopRecordingTimer();
            activity.maskView.setVisibility(View.GONE);
            (new Handler()).postDelayed(new RejectRecordCheckRunnable(this), 500L);
            return;
        } else
        {
            return;
        }
    }
}
