/*
 * Cancel button of the birthday picker dialog. It only cancels the dialog, so birthCalendar and
 * the saved birthday stay unchanged.
 */
package com.zalbevia.teacher.fragment;

import android.app.Dialog;
import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
    final MyInfoFragment fragment;
    final Dialog dialog;

    DatePickerCancelListener(MyInfoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
