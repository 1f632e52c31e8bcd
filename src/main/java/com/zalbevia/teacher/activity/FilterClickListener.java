/*
 * Menu item that opens the system-judged list with the homeworks that filterGraded keeps, or shows
 * a toast when there is nothing to show.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.response.vo.StudentHomework;

import java.util.List;

class FilterClickListener implements View.OnClickListener {
    final StudentHwListActivity activity;

    FilterClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty homework list stops here with a toast.
        if (activity.homeworks == null || activity.homeworks.size() <= 0) {
            activity.showToast("当前没有任何作业");
        } else {
            List<StudentHomework> list = activity.filterGraded(activity.homeworks);
            // filterGraded may keep nothing; a null result is treated the same as an empty one.
            if (list == null || list.size() <= 0) {
                activity.showToast("暂时没有符合条件的学生");
            } else {
                SystemJudgeHwListActivity.start(activity, list, activity.classHomework);
            }
        }
        // The popup menu is dismissed on every path.
        activity.popupWindow.dismiss();
    }
}
