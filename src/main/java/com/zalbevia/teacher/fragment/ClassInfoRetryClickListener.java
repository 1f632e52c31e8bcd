/*
 * Handles a click on ClassInfoListFragment's hint view. It hides the hint, then starts a refresh
 * of the list.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;

class ClassInfoRetryClickListener implements View.OnClickListener {
    final ClassInfoListFragment fragment;

    ClassInfoRetryClickListener(ClassInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideView(fragment.hintView);
        fragment.listView.refresh();
    }
}
