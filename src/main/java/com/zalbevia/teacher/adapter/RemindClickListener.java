/*
 * Click handler that sends a remind request for its homework's id through the adapter's shared API
 * client. RemindCallback then posts a refresh event on success or reports the error.
 */
package com.zalbevia.teacher.adapter;

import android.view.View;

import com.zalbevia.teacher.response.vo.StudentHomework;

class RemindClickListener implements View.OnClickListener {
    
    final HomeworkListAdapter adapter;
    final StudentHomework homework;
    
    RemindClickListener(HomeworkListAdapter homeworkListAdapter, StudentHomework homework) {
        adapter = homeworkListAdapter;
        this.homework = homework;
    }
    
    @Override public void onClick(View view) {
        adapter.apiClient.remindStudentHw(homework.id, new RemindCallback(this));
    }
}
