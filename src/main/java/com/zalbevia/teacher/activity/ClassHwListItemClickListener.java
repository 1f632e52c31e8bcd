/*
 * Opens the student homework list for a tapped row of the class homework list.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.teacher.adapter.ClassHwListAdapter;

class ClassHwListItemClickListener implements AdapterView.OnItemClickListener{
    final ClassHwListActivity activity;
    ClassHwListItemClickListener(ClassHwListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header count is subtracted to turn the list position into an adapter index.
        ClassHwListAdapter.ClassHwItem item = activity.adapter.getItem(position - activity.listView.getHeaderViewsCount());
        // Only rows of view type 0 open a screen; rows of any other type are ignored.
        if(item.viewType == 0){
            StudentHwListActivity.start(activity, item.homework);
        }
    }
}
