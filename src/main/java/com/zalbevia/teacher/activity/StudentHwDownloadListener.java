/*
 * Progress listener for the cover screen's media download. Each progress value is forwarded to
 * updateProgress, and on completion the progress view is hidden in both outcomes.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;

import java.util.List;

class StudentHwDownloadListener
    implements com.zalbevia.teacher.manager.HomeworkManager.ProgressListener
{

    final StudentHwCoverActivity activity;

    StudentHwDownloadListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onComplete(boolean allSuccess, List<BaseException> exList)
    {
        // Only full success shows the content, reloads studentHomework and homework from the
        // manager and clears downloading. On failure downloading keeps its value.
        if(allSuccess)
        {
            activity.showContent();
            activity.studentHomework = activity.homeworkManager.getStudentHomework();
            activity.homework = activity.homeworkManager.getHomework();
            activity.downloading = false;
        } else
        {
            activity.showNoSignal();
            activity.showToast("\u4E0B\u8F7D\u5931\u8D25");
        }
        activity.hideProgress();
    }

    @Override
    public void onProgress(float progress)
    {
        activity.updateProgress(progress);
    }
}
