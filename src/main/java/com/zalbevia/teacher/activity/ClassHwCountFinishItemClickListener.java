package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;

class ClassHwCountFinishItemClickListener implements AdapterView.OnItemClickListener {
    final ClassHwCountActivity activity;

    ClassHwCountFinishItemClickListener(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same mapping as the star list, but uses finishListView's header count with the same
        // studentAdapter.
        StudentStatActivity.start(activity, activity.studentAdapter.getItem(position - activity.finishListView.getHeaderViewsCount()).student.id);
    }
}
