package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Handler for the delete dialog's cancel button.
 */
class EmptyClickListener implements View.OnClickListener {
    final DeleteHwClickListener parent;

    EmptyClickListener(DeleteHwClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // cancelling the delete needs no action
    }
}
