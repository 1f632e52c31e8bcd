package com.zalbevia.view;

import android.widget.AbsListView;

/**
 * The footer is the last row: once it is on screen, the list asks for the next page.
 */
class FooterScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView owner;

    FooterScrollListener(PinnedSectionListView listView) {
        this.owner = listView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            this.owner.loadMore();
        }
    }
}
