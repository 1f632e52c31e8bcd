/*
 * Dismisses the dialog passed at construction when its view is clicked. Nothing else on the select
 * screen changes.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class SelectDialogCancelListener
    implements View.OnClickListener
{

    final SelectActivity activity;
    final Dialog dialog;

    SelectDialogCancelListener(SelectActivity selectactivity, Dialog dialog)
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
