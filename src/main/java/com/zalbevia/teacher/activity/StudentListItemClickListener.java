/*
 * Toggles a student's selection when its row is tapped, so that StudentListSubmitListener can
 * later collect the selected ids.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.teacher.response.vo.Student;

class StudentListItemClickListener implements AdapterView.OnItemClickListener {

    final StudentListActivity activity;

    StudentListItemClickListener(StudentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Student student = activity.adapter.getItem(i);
        student.isSelected = !student.isSelected;
        // Redraws the list so the row shows the flipped isSelected flag.
        activity.adapter.notifyDataSetChanged();
    }
}
