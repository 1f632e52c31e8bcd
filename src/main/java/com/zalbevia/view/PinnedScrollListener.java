/*
 * Forwards scroll callbacks to the list's userScrollListener, then decides which section header
 * stays pinned at the top. If the first visible item is a pinned type, the pin is cleared while
 * that item sits flush with the top padding, and the item is pinned otherwise. For any other first
 * item, the nearest pinned position before it is pinned, or the pin is cleared when there is none.
 */
package com.zalbevia.view;

import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedScrollListener implements AbsListView.OnScrollListener {
    final PinnedSectionListView owner;

    PinnedScrollListener(PinnedSectionListView listView) {
        this.owner = listView;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.owner.userScrollListener != null) {
            this.owner.userScrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.owner.userScrollListener != null) {
            this.owner.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ListAdapter adapter = this.owner.getAdapter();
        // There is nothing to pin without an adapter or visible rows, and getChildAt(0) below
        // needs at least one child.
        if (adapter != null && visibleItemCount != 0) {
            if (PinnedSectionListView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem))) {
                if (this.owner.getChildAt(0).getTop() == this.owner.getPaddingTop()) {
                    this.owner.clearPinnedView();
                } else {
                    this.owner.updatePinnedView(firstVisibleItem, firstVisibleItem, visibleItemCount);
                }
            } else {
                int pinnedPosition = this.owner.findPinnedPositionBefore(firstVisibleItem);
                if (pinnedPosition > -1) {
                    this.owner.updatePinnedView(pinnedPosition, firstVisibleItem, visibleItemCount);
                } else {
                    this.owner.clearPinnedView();
                }
            }
        }

    }
}
