/*
 * Handles the book detail request: success stores the response and feeds the book's lessons to the
 * list adapter; failure reports the error and shows a retry hint if nothing has loaded yet.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.BookDetailResponse;

class BookDetailLoadCallback implements ResponseCallback<BookDetailResponse> {
    final BookDetailActivity activity;

    BookDetailLoadCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookDetailResponse response) {
        // Stored first because the failure path checks this field to tell whether any data has
        // loaded.
        activity.detailResponse = response;
        activity.hideDialogOverlay();
        activity.adapter.addLessons(activity.detailResponse.book.lessons);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(BaseException baseException, Throwable throwable) {
        activity.apiManager.handleError(baseException, throwable);
        activity.hideDialogOverlay();
        // A failure after an earlier success keeps the old lessons on screen instead of showing
        // the no-signal hint.
        if (activity.detailResponse == null) {
            activity.showHintView(R.drawable.img_no_signal, activity.retryClickListener);
        }
    }
}
