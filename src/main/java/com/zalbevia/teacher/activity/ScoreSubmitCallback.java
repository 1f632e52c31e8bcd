/*
 * Tracks the upload of all answers after a score is submitted, updating progress and closing the
 * cover screen on success.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.manager.HomeworkManager;

import java.util.List;

class ScoreSubmitCallback implements HomeworkManager.ProgressListener {
    final ScoreSubmitClickListener parent;

    ScoreSubmitCallback(ScoreSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgress(float progress) {
        parent.activity.updateProgress(progress);
    }

    @Override
    public void onComplete(boolean allSuccess, List<BaseException> exList) {
        if (allSuccess) {
            // Cleared, and HwRefreshEvent posted, before finish() closes this screen.
            parent.activity.downloading = false;
            parent.activity.showToast("判分成功");
            EventBus.getInstance().post(new Messages.HwRefreshEvent());
            parent.activity.finish();
        } else {
            // On failure the no-signal view and a toast appear, and the screen stays open.
            parent.activity.showNoSignal();
            parent.activity.showToast("判分失败");
        }
        // The progress display is hidden on both paths, after the success branch has already
        // called finish().
        parent.activity.hideProgress();
    }
}
