/*
 * Receives the student-list response requested through ListReloadClickListener. When the list is
 * non-empty, it opens StudentListActivity for the current class homework with those students.
 * Otherwise it only shows a toast.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.teacher.response.StudentListResponse;

/**
 * Handles the student list response. Success and error both end by calling popupWindow.dismiss().
 */
class StudentListCallback implements com.zalbevia.network.ResponseCallback<StudentListResponse> {

    final ListReloadClickListener loader;

    StudentListCallback(ListReloadClickListener loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(StudentListResponse response) {
        // A null list and an empty list are treated alike, so no screen opens when there are zero
        // students.
        if (response.studentList != null && response.studentList.size() > 0) {
            StudentListActivity.start(loader.activity, loader.activity.classHomework.id, response.studentList);
        } else {
            loader.activity.showToast("本次作业所有学生都收到了");
        }
        loader.activity.popupWindow.dismiss();
    }

    @Override
    public void onFailure(BaseException e, Throwable raw) {
        loader.activity.showToast("当前没有任何作业");
        loader.activity.popupWindow.dismiss();
    }
}
