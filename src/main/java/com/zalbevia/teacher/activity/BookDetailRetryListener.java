/*
 * Retry handler for the book detail screen: it removes the hint view and loads the book details
 * again.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class BookDetailRetryListener implements View.OnClickListener {

    final BookDetailActivity activity;

    BookDetailRetryListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHintView();
        activity.loadBookDetail();
    }
}
