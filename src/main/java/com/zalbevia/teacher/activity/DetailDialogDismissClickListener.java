/*
 * Dismisses the Dialog passed to its constructor on every click; dismiss, unlike cancel, does not
 * run the dialog's cancel listener, only its dismiss listener.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class DetailDialogDismissClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;
    final Dialog dialog;

    DetailDialogDismissClickListener(StudentHwDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
