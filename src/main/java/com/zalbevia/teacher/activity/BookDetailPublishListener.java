/*
 * Publish button handler: it shows a loading overlay and disables previewButton before checking
 * the selection, then requests the checked topics. BookDetailPublishCallback undoes both changes
 * when the result arrives.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.util.ArrayList;

class BookDetailPublishListener implements View.OnClickListener {

    final BookDetailActivity activity;

    BookDetailPublishListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog(null);
        activity.previewButton.setClickable(false);
        // On an empty selection, the overlay and button changes made just above are reverted
        // before returning.
        if (activity.adapter.getCheckedTopicIds().size() == 0) {
            activity.showToast("您还未选择任何课程");
            activity.hideDialogOverlay();
            activity.previewButton.setClickable(true);
            return;
        }

        activity.hideHintView();

        // 请求作业内容
        ArrayList<Integer> lessons = activity.adapter.getCheckedTopicIds();
        activity.apiManager.previewHomework(activity.currentType, "发布", lessons, new BookDetailPublishCallback(this));
    }
}
