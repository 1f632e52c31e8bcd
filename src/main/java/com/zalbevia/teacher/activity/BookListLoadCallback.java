/*
 * Applies the grade book list response to the book list screen, showing either the books or an
 * empty view, and ends the pull-to-refresh state. On failure it reports the error and, if no
 * response has ever arrived, shows a no-signal hint wired to the given click listener.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.GradeBookListResponse;

class BookListLoadCallback implements ResponseCallback<GradeBookListResponse> {
    final BookListActivity activity;
    final View.OnClickListener listener;

    BookListLoadCallback(BookListActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(GradeBookListResponse response) {
        // Saved before the checks, even when the response is null; a non-null value tells
        // onFailure that data was shown before.
        activity.gradeBookListResponse = response;
        // Cleared in both branches, so an empty response also removes the old books.
        activity.adapter.clear();
        if (response != null && response.gradeBooks != null &&response.gradeBooks.size() != 0) {
            activity.emptyContainer.setVisibility(View.GONE);
            activity.adapter.addAll(response.gradeBooks);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.emptyContainer.setVisibility(View.VISIBLE);
            // Raised above the list so the empty view is not drawn behind it.
            activity.emptyContainer.bringToFront();
        }
        activity.listView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException baseException, Throwable throwable) {
        activity.apiManager.handleError(baseException, throwable);
        activity.listView.refreshFailed();
        if (activity.gradeBookListResponse == null) {
            activity.showHintView(R.drawable.img_no_signal, listener);
        }
    }
}
