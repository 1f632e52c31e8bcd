/*
 * Opens the statistics screen for the student tapped in the star list.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;

class ClassHwCountStarItemClickListener implements AdapterView.OnItemClickListener {
    final ClassHwCountActivity activity;

    ClassHwCountStarItemClickListener(ClassHwCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header count is subtracted to map the list position to an adapter index, and that
        // row's student id is passed on.
        StudentStatActivity.start(activity, activity.studentAdapter.getItem(position - activity.starListView.getHeaderViewsCount()).student.id);
    }
}
