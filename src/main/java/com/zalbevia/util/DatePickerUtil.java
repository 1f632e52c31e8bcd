package com.zalbevia.util;

import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Sets up the year, month and day pickers of a date dialog. kind is 4 (year), 3 (month) or 2
 * (day); turning the year or month picker re-ranges the day picker to that month's days.
 */
public class DatePickerUtil {

    private static final int KIND_MONTH = 3;
    private static final int KIND_YEAR = 4;

    public static void setupPicker(NumberPicker picker, int min, int max, int value, int kind,
                                   NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (kind == KIND_YEAR || kind == KIND_MONTH) {
            picker.setOnValueChangedListener(new DayRangeChangeListener(yearPicker, monthPicker, dayPicker));
        }
    }

    /**
     * Days in the month, with month counted from 1 (January) to 12.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
