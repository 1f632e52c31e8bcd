/*
 * Confirm button of the birthday picker. It copies the picked date into the fragment's calendar,
 * updates the shown text, submits the birthday, then closes the dialog.
 */
package com.zalbevia.teacher.fragment;

import android.app.Dialog;
import android.view.View;

class DatePickerConfirmListener implements View.OnClickListener {
    final MyInfoFragment fragment;
    final Dialog dialog;

    DatePickerConfirmListener(MyInfoFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The month picker runs 1 to 12 while Calendar months start at 0. For example, picker
        // month 3 becomes index 2, March.
        fragment.birthCalendar.set(fragment.yearPicker.getValue(), fragment.monthPicker.getValue() - 1, fragment.dayPicker.getValue());
        fragment.updateBirthText();
        fragment.saveBirthday();
        dialog.dismiss();
    }
}
