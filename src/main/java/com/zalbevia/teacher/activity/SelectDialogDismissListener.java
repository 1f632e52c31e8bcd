/*
 * Closes the dialog given at construction on click, with no other effect on the select screen. It
 * behaves the same as SelectDialogCancelListener.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class SelectDialogDismissListener
    implements android.view.View.OnClickListener
{

    final SelectActivity activity;
    final Dialog dialog;

    SelectDialogDismissListener(SelectActivity selectactivity, Dialog dialog)
    {
        activity = selectactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
