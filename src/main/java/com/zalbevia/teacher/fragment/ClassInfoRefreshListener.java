/*
 * On pull-to-refresh, ClassInfoListFragment reloads from the first page, and that page's callback
 * replaces the list.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.view.pulllistview.PullListView;

class ClassInfoRefreshListener implements PullListView.OnRefreshListener {
    final ClassInfoListFragment fragment;

    ClassInfoRefreshListener(ClassInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }
}
