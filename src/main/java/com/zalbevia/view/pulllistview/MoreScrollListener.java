package com.zalbevia.view.pulllistview;

import android.widget.AbsListView;

/**
 * The footer is the last row: once it is on screen, the list asks for the next page.
 */
class MoreScrollListener implements AbsListView.OnScrollListener {
    final PullListView listView;

    MoreScrollListener(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            listView.loadMore();
        }
    }
}
