package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.teacher.response.vo.ClassStudent;

class ClassHwCountItemClickListener implements AdapterView.OnItemClickListener {
    final ClassHwCountActivity activity;

    ClassHwCountItemClickListener(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same mapping as the header list, but uses finishListView's header count with the same
        // studentAdapter.
        StudentStatActivity.start(activity, ((ClassStudent) activity.studentAdapter.getItem(position - activity.finishListView.getHeaderViewsCount())).student.id);
    }
}
