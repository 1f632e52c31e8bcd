/*
 * Gathers the ids of the selected student homeworks and submits them in one fastJudgeStudentHw
 * request. It shows a loading dialog that SystemJudgeHwSubmitCallback hides when the response
 * arrives.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

class SystemJudgeHwSubmitListener implements View.OnClickListener {

    final SystemJudgeHwListActivity activity;

    SystemJudgeHwSubmitListener(SystemJudgeHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks for which DisplayUtils.isFastClick returns true are dropped without collecting or
        // sending anything.
        if (!DisplayUtils.isFastClick()) {
            List<Integer> selectedIds = new ArrayList<Integer>();
            for (StudentHomework studentHomework : activity.studentHomeworks) {
                if (studentHomework.isSelected) {
                    selectedIds.add(studentHomework.id);
                }
            }
            // An empty selection sends no request and opens no dialog; it only shows a toast.
            if (selectedIds.size() > 0) {
                activity.showLoadingDialog(null);
                activity.apiManager.fastJudgeStudentHw(selectedIds, new SystemJudgeHwSubmitCallback(this));
            } else {
                activity.showToast("您还没有选择学生呢");
            }
        }
    }
}
