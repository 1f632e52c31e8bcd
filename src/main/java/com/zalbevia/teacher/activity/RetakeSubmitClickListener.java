/*
 * Created from RejectSendClickListener. It shows a loading dialog before the upload and hands the
 * result to RetakeUploadCallback, which hides it on either outcome.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.manager.MediaManager;

import java.io.File;

/**
 * Sends the recorded audio and the typed reply for this homework through rejectStudentHw.
 */
class RetakeSubmitClickListener implements View.OnClickListener
{
    final RejectSendClickListener owner;

    RetakeSubmitClickListener(RejectSendClickListener sendClickListener)
    {
        owner = sendClickListener;
    }

    @Override
    public void onClick(View view)
    {
        File file = new File(owner.activity.audioPath);
        String reply = owner.activity.replyInput.getText().toString();
        owner.activity.showLoadingDialog(null);
        // The duration is measured from the file at audioPath and boxed to Integer. The typed
        // reply is sent as is, including an empty string.
        owner.activity.apiManager.rejectStudentHw(owner.activity.homeworkId, reply, file, Integer.valueOf(MediaManager.getAudioDuration(owner.activity.audioPath)), new RetakeUploadCallback(this));
    }
}
