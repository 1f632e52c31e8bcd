/*
 * Cancel-button handler for dialogs. It runs the caller's optional listener first and then cancels
 * the dialog, so a null listener just closes it.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final BaseActivity activity;
    final View.OnClickListener listener;
    final Dialog dialog;

    DialogCancelListener(BaseActivity activity, View.OnClickListener listener, Dialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onClick(v);

        dialog.cancel();
    }
}
