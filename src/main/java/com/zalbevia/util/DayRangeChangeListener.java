package com.zalbevia.util;

import android.widget.NumberPicker;

/**
 * On a year or month change, limits the day picker to the days of the chosen month; a day past
 * the new end moves to the month's last day.
 */
class DayRangeChangeListener implements NumberPicker.OnValueChangeListener {

    final NumberPicker yearPicker;
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;

    DayRangeChangeListener(NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        dayPicker.setMaxValue(DatePickerUtil.getDaysInMonth(yearPicker.getValue(), monthPicker.getValue()));
    }
}
