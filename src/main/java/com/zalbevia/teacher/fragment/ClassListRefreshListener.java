/*
 * On pull-to-refresh, ClassListFragment reloads from the first page, and that page's callback
 * replaces the list.
 */
package com.zalbevia.teacher.fragment;

import com.zalbevia.view.pulllistview.PullListView;

class ClassListRefreshListener implements PullListView.OnRefreshListener {
    final ClassListFragment fragment;

    ClassListRefreshListener(ClassListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }
}
