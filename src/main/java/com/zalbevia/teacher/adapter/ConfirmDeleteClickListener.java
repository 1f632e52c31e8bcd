/*
 * On confirm, takes the student id and class id from the DeleteStudentClickListener that opened
 * the dialog and asks that adapter's apiClient to delete the student, with a DeleteCallback for
 * the result.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {

    final DeleteStudentClickListener deleteClick;
    ConfirmDeleteClickListener(DeleteStudentClickListener deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public void onClick(View v)
    {
        int studentId = deleteClick.student.id;
        int clzId = deleteClick.student.clazzId;
        deleteClick.adapter.apiClient.deleteClassStudent(clzId, studentId, new DeleteCallback(this));
    }
}
