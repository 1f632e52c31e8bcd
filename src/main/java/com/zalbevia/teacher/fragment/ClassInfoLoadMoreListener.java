/*
 * Decides, on each load-more request from ClassInfoListFragment's list, whether another page
 * exists.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.view.pulllistview.PullListView;

class ClassInfoLoadMoreListener implements PullListView.OnLoadMoreListener {
    final ClassInfoListFragment fragment;

    ClassInfoLoadMoreListener(ClassInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // More is fetched only while the server's totalCount exceeds the rows shown. For example,
        // 45 total with 20 loaded fetches more, while 20 of 20 marks the list as finished.
        if (fragment.response != null && fragment.response.totalCount > fragment.adapter.getCount()) {
            fragment.loadMore();
        } else {
            fragment.listView.setNoMore(true);
            fragment.listView.loadMoreComplete();
        }
    }
}
