/*
 * Cancels the Dialog given at construction; cancel, unlike dismiss, also runs any cancel listener
 * set on that dialog before it closes.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;
    final Dialog dialog;

    DialogCancelClickListener(StudentHwCoverActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
