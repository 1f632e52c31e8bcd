/*
 * Menu item that asks for confirmation before deleting the homework, wiring both dialog buttons to
 * itself, then closes the popup menu.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DeleteHwClickListener implements View.OnClickListener {
    final StudentHwListActivity activity;

    DeleteHwClickListener(StudentHwListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmCancelDialog("确定要删除本次作业吗", new DeleteConfirmClickListener(this), new DeleteCancelClickListener(this));
        activity.popupWindow.dismiss();
    }
}
