/*
 * A retry tap removes the error hint and triggers the pull list's refresh, so the load runs again.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class BookListRetryClickListener implements View.OnClickListener {
    final BookListActivity activity;

    BookListRetryClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHintView();
        activity.listView.refresh();
    }
}
