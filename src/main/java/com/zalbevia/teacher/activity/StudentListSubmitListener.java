/*
 * Collects the id of every selected student and, if there are any, asks apiManager to publish the
 * class homework to them, with a StudentListSubmitCallback for the result.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.response.vo.Student;

import java.util.ArrayList;
import java.util.List;

class StudentListSubmitListener implements View.OnClickListener {

    final StudentListActivity activity;

    StudentListSubmitListener(StudentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Integer> selectedIds = new ArrayList<Integer>();
        for (Student student : activity.students) {
            if (student.isSelected) {
                selectedIds.add(student.id);
            }
        }
        // With nothing selected, no request is sent and a toast asks for at least one student
        // instead.
        if (selectedIds.size() > 0) {
            activity.apiManager.publishClassHwToNewStudents(activity.classHomeworkId, selectedIds, new StudentListSubmitCallback(this));

        } else {
            activity.showToast("请至少选择一个学生!");
        }
    }
}
