/*
 * Receives progress and completion from the homework media download. When the download succeeds,
 * it takes the homework from the manager, builds its summary, and opens the preview screen that
 * matches the activity's current homework type. Progress values go to the activity's progress
 * display, and the display is stopped once the download ends either way.
 */
package com.zalbevia.teacher.activity;

import android.widget.Toast;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.response.vo.Homework;

import java.util.List;

class BookDetailMediaDownloadListener implements HomeworkManager.ProgressListener {
    final BookDetailActivity activity;

    BookDetailMediaDownloadListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean success, List<BaseException> exceptions) {
        if (success) {
            activity.hideDialogOverlay();
            activity.homework = activity.homeworkManager.getHomework();
            // A null or empty topic list gets an error toast instead of a preview.
            if (null != activity.homework.topics && activity.homework.topics.size() > 0) {
                activity.homework.info = activity.buildSummary();
                // Three reading types share one preview screen; a type that matches none of these
                // branches opens nothing.
                if (activity.currentType == Homework.TYPE_IMAGE_HORIZONTAL_READ || activity.currentType == Homework.TYPE_TEXT_READ || activity.currentType == Homework.TYPE_IMAGE_VERTICAL_READ) {
                    StudentHwDetailActivity.launchPreview(activity, activity.homework);
                } else if (activity.currentType == Homework.TYPE_DUB_MERGE) {
                    DubHwPreviewActivity.start(activity, activity.homework);
                } else if (activity.currentType == Homework.TYPE_CLICK_READ) {
                    ClickReadActivity.start(activity, activity.homework);
                } else if (activity.currentType == Homework.TYPE_MIX_EXERCISE) {
                    SelectActivity.start(activity, activity.homework);
                }
            } else {
                Toast.makeText(activity, "作业出了一点问题", Toast.LENGTH_LONG).show();
            }
        } else {
            activity.showToast("下载失败");
        }
        // Runs after success and failure alike, after any screen launch.
        activity.stopProgress();
    }

    @Override
    public void onProgress(float progress) {
        activity.updateProgress(progress);
    }
}
