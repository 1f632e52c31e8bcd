package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.manager.HomeworkManager;

import java.util.List;

/**
 * Handles the end of a download on the cover screen; progress is ignored, and only completion
 * acts.
 */
class HwDownloadCallback implements HomeworkManager.ProgressListener {
    final StudentHwCoverActivity activity;

    HwDownloadCallback(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // no op
    }

    @Override
    public void onComplete(boolean allSuccess, List<BaseException> exList) {
        activity.hideDialogOverlay();
        // Only when every item succeeded is the comment audio played, from the local path that
        // toLocalPath gives for its media URL; playState is set to 12 first.
        if (allSuccess) {
            activity.playState = 12;
            activity.audioManager.playFile(activity.homeworkManager.toLocalPath(activity.studentHomework.audioCmtData.mediaUrl));
        } else {
            activity.showToast("下载失败请重试");
        }
    }
}
