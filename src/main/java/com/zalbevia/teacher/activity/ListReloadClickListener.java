/*
 * Requests a new student list for the current class homework from the API and hands the reply to a
 * StudentListCallback built on this listener.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ListReloadClickListener implements View.OnClickListener {
    final StudentHwListActivity activity;

    ListReloadClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.apiManager.getNewStudentList(activity.classHomework.id, new StudentListCallback(this));
    }
}
