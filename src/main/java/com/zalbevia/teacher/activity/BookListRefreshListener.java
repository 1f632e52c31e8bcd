/*
 * Starts a fresh book load on the activity whenever the pull list reports a refresh.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.view.pulllistview.PullListView;

class BookListRefreshListener implements PullListView.OnRefreshListener {
    final BookListActivity activity;

    BookListRefreshListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBooks();
    }
}
