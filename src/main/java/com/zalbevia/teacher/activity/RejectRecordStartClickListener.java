package com.zalbevia.teacher.activity;

import android.view.View;

class RejectRecordStartClickListener
    implements View.OnClickListener
{

    final RejectActivity activity;

    RejectRecordStartClickListener(RejectActivity rejectactivity)
    {
        activity = rejectactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The flag records whether recording actually started.
        // RejectRecordStopClickListener acts only when it is true.
        activity.recording = activity.recordManager.recordAudio(activity.audioPath);
        if(activity.recording)
        {
            // A clickable mask is raised in front to take other taps while recording.
            activity.maskView.setVisibility(View.VISIBLE);
            activity.maskView.setClickable(true);
            activity.maskView.bringToFront();
            activity.startRecordingTimer(activity.recordingTimeText, activity.recordingAnimImage);
            return;
        } else
        {
            // If recordAudio fails, only a toast is shown; no mask or timer.
            activity.showToast("\u5F55\u97F3\u5931\u8D25,\u8BF7\u786E\u8BA4\u60A8\u5DF2\u6253\u5F00\u5F55\u97F3\u6743\u9650");
            return;
        }
    }
}
