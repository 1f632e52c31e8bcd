/*
 * Checks the comment recording at the manager's getHwCommentPath and plays it back. Each path ends
 * by hiding the mask view and calling updateJudgeAudio, with a toast first on any failure.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.io.File;
import java.io.FileInputStream;

class StudentHwRecordCheckRunnable
    implements Runnable
{

    final StudentHwCoverActivity activity;

    StudentHwRecordCheckRunnable(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void run()
    {
        File file = new File(activity.homeworkManager.getHwCommentPath());
        if(!file.exists())
        {
            activity.showToast("\u5F55\u97F3\u5931\u8D25,\u6587\u4EF6\u4E0D\u5B58\u5728");
            activity.maskView.setVisibility(View.GONE);
            activity.updateJudgeAudio();
            return;
        }
        // available() is taken as the file size. For example, a 4000-byte file is deleted as too
        // short, while 5120 bytes passes.
        try(FileInputStream in = new FileInputStream(file))
        {
            // recordings smaller than 5 KB count as too short
            if(in.available() < 5120)
            {
                file.delete();
                activity.showToast("\u5F55\u97F3\u65F6\u95F4\u592A\u77ED\u4E86");
                activity.maskView.setVisibility(View.GONE);
                activity.updateJudgeAudio();
                return;
            }
        }
        catch(Exception exception)
        {
            activity.showToast("\u5F55\u97F3\u5931\u8D25\u8BF7\u91CD\u8BD5");
            activity.maskView.setVisibility(View.GONE);
            activity.updateJudgeAudio();
            return;
        }
        // A file that passed the size check but cannot be played is deleted as well.
        if(!activity.playJudgeAudio())
        {
            file.delete();
            activity.showToast("\u64AD\u653E\u97F3\u9891\u5931\u8D25");
        }
        activity.maskView.setVisibility(View.GONE);
        activity.updateJudgeAudio();
    }
}
