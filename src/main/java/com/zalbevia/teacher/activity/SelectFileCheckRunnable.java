/*
 * Posted by SelectFileCheckScheduler with a 100 ms delay, it reads the scheduler's file and
 * question. A missing or unreadable file shows a toast and returns the question to its record
 * button. The order is existence check, then size check, then success.
 */
package com.zalbevia.teacher.activity;

import android.util.Log;

import java.io.FileInputStream;

/**
 * Checks a recorded answer file. Every failure reports showRecordButton; success reports
 * showRecordedComment with true.
 */
class SelectFileCheckRunnable
    implements Runnable
{

    final SelectFileCheckScheduler owner;

    SelectFileCheckRunnable(SelectFileCheckScheduler selectfilecheckscheduler)
    {
        owner = selectfilecheckscheduler;
    }

    @Override
    public void run()
    {
        if(!owner.file.exists())
        {
            owner.activity.showToast("\u6587\u4EF6\u4E0D\u5B58\u5728");
            owner.activity.questionAdapter.showRecordButton(owner.question);
            return;
        }
        try(FileInputStream in = new FileInputStream(owner.file))
        {
            // available() on a freshly opened local stream is taken as the file size in bytes.
            int size = in.available();
            // Debug logs of the size and of the audio path the manager gives for this topic and
            // question.
            Log.d("filesize", "" + size);
            Log.d("filesize", owner.activity.homeworkManager.getAudioPath(owner.question.topicId, owner.question.id));
            // recordings smaller than 5 KB count as too short
            if(size < 5120)
            {
                // Too-short files are deleted, so a later existence check fails. For example 4000
                // bytes is removed, while 5120 or more passes.
                owner.file.delete();
                owner.activity.showToast("\u5F55\u97F3\u65F6\u95F4\u592A\u77ED\u4E86");
                owner.activity.questionAdapter.showRecordButton(owner.question);
                return;
            }
        }
        catch(Exception exception)
        {
            owner.activity.showToast("\u83B7\u53D6\u6587\u4EF6\u5931\u8D25");
            owner.activity.questionAdapter.showRecordButton(owner.question);
            return;
        }
        // Only reached when the file exists, could be opened and is at least 5120 bytes.
        owner.activity.questionAdapter.showRecordedComment(owner.question, true);
    }
}
