package com.zalbevia.teacher.activity;

import java.io.File;
import java.io.FileInputStream;

/**
 * Validates the file at audioPath after recording stops, then calls playAudio. Every path ends
 * by refreshing the audio state.
 */
class RejectRecordCheckRunnable
    implements Runnable
{

    final RejectRecordStopClickListener owner;

    RejectRecordCheckRunnable(RejectRecordStopClickListener rejectrecordstopclicklistener)
    {
        owner = rejectrecordstopclicklistener;
    }

    @Override
    public void run()
    {
        File file = new File(owner.activity.audioPath);
        if(!file.exists())
        {
            owner.activity.showToast("\u5F55\u97F3\u5931\u8D25\uFF0C\u6587\u4EF6\u4E0D\u5B58\u5728");
            owner.activity.refreshAudioState();
            return;
        }
        try(FileInputStream in = new FileInputStream(file))
        {
            // recordings smaller than 5 KB count as too short
            if(in.available() < 5120)
            {
                // Short recordings are removed from disk before the state refresh.
                file.delete();
                owner.activity.showToast("\u5F55\u97F3\u65F6\u95F4\u592A\u77ED\u4E86");
                owner.activity.refreshAudioState();
                return;
            }
        }
        catch(Exception exception)
        {
            // Any error opening the file leaves it in place and only resets the UI.
            owner.activity.showToast("\u5F55\u97F3\u5931\u8D25\u8BF7\u91CD\u8BD5");
            owner.activity.refreshAudioState();
            return;
        }
        // If playAudio returns false, the file is removed as well.
        if(!owner.activity.playAudio())
        {
            file.delete();
            owner.activity.showToast("\u64AD\u653E\u97F3\u9891\u5931\u8D25");
        }
        owner.activity.refreshAudioState();
    }
}
