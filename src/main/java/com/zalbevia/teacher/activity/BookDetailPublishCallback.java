/*
 * Receives the result of the publish-mode preview request sent by BookDetailPublishListener. The
 * returned homework takes the activity's grade and book ids. If it has topics, it also gets the
 * activity's summary as its info and opens the publish screen. Both paths hide the overlay and
 * make previewButton clickable again.
 */
package com.zalbevia.teacher.activity;

import android.widget.Toast;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.HwDetailResponse;
import com.zalbevia.teacher.response.vo.Homework;

class BookDetailPublishCallback implements ResponseCallback<HwDetailResponse> {

    final BookDetailPublishListener parent;

    BookDetailPublishCallback(BookDetailPublishListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(HwDetailResponse data) {
        data.homework.gradeId = parent.activity.gradeBook.gradeId;
        data.homework.bookId = parent.activity.gradeBook.bookId;
        Homework h = data.homework;
        // Null or empty topics leave nothing to publish, so a long toast is shown instead and the
        // screen stays open.
        if (h.topics != null && h.topics.size() > 0) {
            h.info = parent.activity.buildSummary();
            HwPublishActivity.start(parent.activity, h);
        } else {
            // 作业有问题
            Toast toast = Toast.makeText(parent.activity, "作业出了一点问题", Toast.LENGTH_LONG);
            toast.show();
        }

        parent.activity.hideDialogOverlay();
        parent.activity.previewButton.setClickable(true);
    }

    @Override
    public void onFailure(BaseException error, Throwable exception) {
        parent.activity.apiManager.handleError(error, exception);
        parent.activity.hideDialogOverlay();
        parent.activity.previewButton.setClickable(true);
    }
}
