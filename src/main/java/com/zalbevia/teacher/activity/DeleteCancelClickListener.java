/*
 * Negative button of the delete confirmation dialog built by DeleteHwClickListener; it keeps that
 * parent but calls nothing on it.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DeleteCancelClickListener implements View.OnClickListener {
    final DeleteHwClickListener parent;

    DeleteCancelClickListener(DeleteHwClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // cancelling the delete needs no action
    }
}
