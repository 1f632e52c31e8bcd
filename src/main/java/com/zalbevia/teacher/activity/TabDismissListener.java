/*
 * Closes the dialog it was constructed with and does nothing else; the stored activity reference
 * is not used in onClick.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class TabDismissListener implements View.OnClickListener {

    final TabActivity activity;
    final Dialog dialog;

    TabDismissListener(TabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
