/*
 * Click handler that only dismisses the dialog passed to its constructor; it is paired with a
 * click-read activity.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

class ClickReadDialogCloseListener implements View.OnClickListener{

    private final ClickReadActivity activity;

    private final Dialog dialog;

    ClickReadDialogCloseListener(ClickReadActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
