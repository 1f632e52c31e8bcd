/*
 * Receives the result of the preview request sent by BookDetailPreviewListener. On success the
 * returned homework takes the activity's grade and book ids, becomes the activity's homework and
 * starts the media download. On failure the error goes to the API manager and the overlay is
 * hidden. Both paths make publishButton clickable again.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.HwDetailResponse;

class BookDetailPreviewCallback implements ResponseCallback<HwDetailResponse> {

    final BookDetailPreviewListener parent;

    BookDetailPreviewCallback(BookDetailPreviewListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(HwDetailResponse data) {
        // The ids always come from the activity's gradeBook and overwrite whatever the response
        // carried.
        data.homework.gradeId = parent.activity.gradeBook.gradeId;
        data.homework.bookId = parent.activity.gradeBook.bookId;
        parent.activity.homework = data.homework;

        // Saved first; downloadMedia() then runs with activity.homework already set.
        parent.activity.homeworkManager.setHomework(parent.activity.homework);

        parent.activity.downloadMedia();
        parent.activity.publishButton.setClickable(true);
    }

    @Override
    public void onFailure(BaseException error, Throwable exception) {
        parent.activity.apiManager.handleError(error, exception);
        parent.activity.hideDialogOverlay();
        parent.activity.publishButton.setClickable(true);
    }
}
