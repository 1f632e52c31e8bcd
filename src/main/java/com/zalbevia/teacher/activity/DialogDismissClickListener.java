/*
 * Closes the Dialog given at construction with dismiss on any click, which runs its dismiss
 * listener but not its cancel listener.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(StudentHwCoverActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
