/*
 * Upload listener for a custom homework's media that forwards progress values to the activity's
 * progress display. On completion it dismisses that display. A failed upload only shows a toast;
 * success shows a loading dialog and creates the homework through publishCustomHomework.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.response.vo.CustomHomework;

import java.util.List;

class HwPublishUploadCallback implements HomeworkManager.ProgressListener{

    private final HwPublishActivity activity;

    private final CustomHomework homework;

    HwPublishUploadCallback(HwPublishActivity activity, CustomHomework homework){
        this.activity = activity;
        this.homework = homework;
    }

    @Override
    public void onComplete(boolean result, List<BaseException> exceptions) {
        activity.dismissUploadProgress();
        if (!result) {
            activity.showToast("上传失败");
            return;
        }
        activity.showLoadingDialog("正在创建作业...");
        activity.publishCustomHomework(this.homework);
    }

    @Override
    public void onProgress(float progress) {
        activity.setUploadProgress(progress);
    }
}
