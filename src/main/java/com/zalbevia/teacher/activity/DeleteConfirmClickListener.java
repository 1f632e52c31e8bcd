/*
 * Confirm button of the delete dialog: shows a loading dialog, then asks the API manager to delete
 * the class homework, with DeleteHwCallback handling the reply.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final DeleteHwClickListener parent;

    DeleteConfirmClickListener(DeleteHwClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.showLoadingDialog(null);
        parent.activity.apiManager.deleteClassHw(parent.activity.classHomework.id, new DeleteHwCallback(this));
    }
}
