/*
 * A retry tap hides the hint view and puts the list back into refreshing, so the homework list
 * loads again.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ClassHwListRetryClickListener implements View.OnClickListener{
    final ClassHwListActivity activity;
    ClassHwListRetryClickListener(ClassHwListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHintView();
        activity.listView.startRefreshing();
    }
}
