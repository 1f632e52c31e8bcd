/*
 * Tied to one student and adapter; a click opens the adapter's confirm dialog, whose confirm
 * handler reads that student back from this listener to request the deletion.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.response.vo.Student;

class DeleteStudentClickListener implements View.OnClickListener {

    final ClassStudentListAdapter adapter;
    final Student student;

    DeleteStudentClickListener(ClassStudentListAdapter adapter, Student s) {
        this.adapter = adapter;
        this.student = s;
    }

    @Override
    public void onClick(View v)
    {
        adapter.showConfirmCancelDialog("确定删除吗？", new ConfirmDeleteClickListener(this), null);
    }
}
