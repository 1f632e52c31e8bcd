/*
 * Handles a click on ClassListFragment's hint view. It hides the hint, then starts a refresh of
 * the list.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;

class ClassListRetryClickListener implements View.OnClickListener {
    final ClassListFragment fragment;

    ClassListRetryClickListener(ClassListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideView(fragment.hintView);
        fragment.listView.refresh();
    }
}
