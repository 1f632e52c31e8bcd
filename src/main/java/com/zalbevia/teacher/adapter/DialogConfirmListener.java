/*
 * Confirm-button click handler for a dialog: it passes the click to the wrapped listener, when one
 * is given, and then cancels the dialog.
 */
package com.zalbevia.teacher.adapter;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final ClassStudentListAdapter owner;
    final View.OnClickListener listener;
    final Dialog dialog;

    DialogConfirmListener(ClassStudentListAdapter owner, View.OnClickListener listener, Dialog dialog) {
        this.owner = owner;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(listener != null) {
            listener.onClick(view);
        }
        // Runs whether or not a listener was given.
        dialog.cancel();
    }
}
