package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;

class ClassInfoStudentClickListener implements AdapterView.OnItemClickListener{
    final ClassInfoDetailActivity activity;
    ClassInfoStudentClickListener(ClassInfoDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on header and footer rows are ignored. Other positions map to the adapter by
        // subtracting the header count.
        if(position >= activity.studentList.getHeaderViewsCount() && position - activity.studentList.getHeaderViewsCount() < activity.adapter.getCount()){
            StudentStatActivity.start(activity, activity.adapter.getItem(position-activity.studentList.getHeaderViewsCount()).id);
        }

    }
}
