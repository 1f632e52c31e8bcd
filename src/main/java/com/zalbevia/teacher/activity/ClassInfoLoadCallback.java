/*
 * Fills the class detail screen from the class info response. The response and its class are
 * stored, the student list is rebuilt from the class's student entries, and the member count label
 * is set. The adapter is filled unless the list is collapsed, and the class info is shown.
 * Failures only hide the overlay and report the error.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.teacher.response.ClassInfoResponse;
import com.zalbevia.teacher.response.vo.ClassStudent;

import java.util.ArrayList;

class ClassInfoLoadCallback implements ResponseCallback<ClassInfoResponse> {
    final ClassInfoDetailActivity activity;
    ClassInfoLoadCallback(ClassInfoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(ClassInfoResponse response) {
        activity.hideDialogOverlay();
        // A null response leaves all stored data and views as they were.
        if (null != response) {
            activity.classInfo = response;
            activity.clazz = response.clazz;
            activity.adapter.clear();
            // A new list is made on each load; the toggle listener re-adds this list when the
            // section is expanded.
            activity.students = new ArrayList<>();
            if (activity.clazz.classStudents != null && activity.clazz.classStudents.size() > 0) {

                // The label shows the student count in parentheses, so 12 entries give a label
                // ending in （12）.
                activity.studentNumView.setText("班级学员（" + activity.clazz.classStudents.size() + "）");

                for (ClassStudent classStudent : activity.clazz.classStudents) {
                    // Each student is tagged with the activity's class id before being kept.
                    classStudent.student.clazzId = activity.clazzId;
                    activity.students.add(classStudent.student);
                }
                // A collapsed list (arrow selected) stays empty; expanding it adds the students.
                if (!activity.arrow.isSelected())
                    activity.adapter.addAll(activity.students);
            } else {
                activity.studentNumView.setText("班级学员（0）");
            }
            activity.showClazzInfo();
        }
    }

    @Override
    public void onFailure(BaseException baseException, Throwable throwable) {
        activity.hideDialogOverlay();
        activity.apiManager.handleError(baseException, throwable);
    }
}
