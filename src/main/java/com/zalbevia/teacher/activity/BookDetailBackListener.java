package com.zalbevia.teacher.activity;

import android.view.View;

class BookDetailBackListener implements View.OnClickListener {

    final BookDetailActivity activity;

    BookDetailBackListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the hint view, then requests the book detail again.
        activity.hideHintView();
        activity.loadBookDetail();
    }
}
