/*
 * Closes the Dialog given at construction with dismiss on each click; the clicked view is ignored,
 * so any button in that dialog can use it.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class DetailDialogCloseClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;
    final Dialog dialog;

    DetailDialogCloseClickListener(StudentHwDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
