/*
 * Decides, on each load-more request from ClassListFragment's list, whether another page exists.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.view.pulllistview.PullListView;

class ClassListLoadMoreListener implements PullListView.OnLoadMoreListener {
    final ClassListFragment fragment;

    ClassListLoadMoreListener(ClassListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // More is fetched only while the server's totalCount exceeds the rows held by the adapter.
        // For example, 30 total with 30 shown marks the list as having no more.
        if (fragment.response != null && fragment.response.totalCount > fragment.adapter.getCount()) {
            fragment.loadMore();
        } else {
            fragment.listView.setNoMore(true);
            fragment.listView.loadMoreComplete();
        }
    }
}
