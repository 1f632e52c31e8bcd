/*
 * Preview button handler: it asks the API to preview the checked topics for the current type, and
 * BookDetailPreviewCallback handles the result.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.util.ArrayList;

class BookDetailPreviewListener implements View.OnClickListener {

    final BookDetailActivity activity;

    BookDetailPreviewListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With nothing checked, only a toast appears: no dialog is opened, no button is disabled
        // and no request is sent.
        if (activity.adapter.getCheckedTopicIds().size() == 0) {
            activity.showToast("您还未选择任何课程");
            return;
        }

        activity.showLoadingDialog("正在下载作业");
        // publishButton stays unclickable until BookDetailPreviewCallback re-enables it on
        // success or failure.
        activity.publishButton.setClickable(false);

        activity.hideHintView();

        // 请求作业内容
        ArrayList<Integer> lessons = activity.adapter.getCheckedTopicIds();
        activity.apiManager.previewHomework(activity.currentType, "预览", lessons, new BookDetailPreviewCallback(this));
    }
}
