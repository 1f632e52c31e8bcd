// Stand-in for the time picker library's obfuscated TimePickerDialog (com.jzxiang.pickerview.b_2)
// and its Builder (b_2.a_2), which can't be had here. A support-v4 DialogFragment built in code:
// a bar with cancel, title and sure, then year, month, day, hour and minute NumberPickers with
// their unit texts. The choice is kept between min and max millis; "sure" calls back with it.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class b_2 extends DialogFragment implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private com.jzxiang.pickerview.d.a_2 callBack;
    private String cancelText;
    private String sureText;
    private String titleText;
    // year, month, day, hour, minute
    private final String[] unitTexts = new String[5];
    private boolean cyclic;
    private long minMillis;
    private long maxMillis;
    private long currentMillis;
    private int themeColor;
    private int normalColor;
    private int selectedColor;
    private int textSize;
    private com.jzxiang.pickerview.c.a_2 type;

    private Calendar calendar;
    private NumberPicker[] pickers;
    private TextView sureButton;

    public b_2() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        clamp();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        TextView cancelButton = text(context, cancelText, normalColor);
        cancelButton.setOnClickListener(this);
        bar.addView(cancelButton);
        TextView title = text(context, titleText, themeColor);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sureButton = text(context, sureText, themeColor);
        sureButton.setOnClickListener(this);
        bar.addView(sureButton);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener(this);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unit = text(context, unitTexts[i], selectedColor);
            unit.setPadding(0, 0, 0, 0);
            unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            wheels.addView(unit);
        }
        root.addView(wheels);
        updatePickers();

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return dialog;
    }

    private TextView text(Context context, String s, int color) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(color);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private void clamp() {
        if (calendar.getTimeInMillis() < minMillis) {
            calendar.setTimeInMillis(minMillis);
        } else if (calendar.getTimeInMillis() > maxMillis) {
            calendar.setTimeInMillis(maxMillis);
        }
    }

    /** Each wheel runs over what the wheels before it allow within min..max. Months show 1..12. */
    private void updatePickers() {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minMillis);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillis);
        boolean atMin = true;
        boolean atMax = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int shift = field == Calendar.MONTH ? 1 : 0;
            int value = calendar.get(field);
            pickers[i].setMinValue((atMin ? min.get(field) : calendar.getActualMinimum(field)) + shift);
            pickers[i].setMaxValue((atMax ? max.get(field) : calendar.getActualMaximum(field)) + shift);
            pickers[i].setWrapSelectorWheel(cyclic);
            pickers[i].setValue(value + shift);
            atMin = atMin && value == min.get(field);
            atMax = atMax && value == max.get(field);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != picker) {
                continue;
            }
            int field = FIELDS[i];
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                // The day is kept inside the new month (31 March -> 30 April).
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                calendar.set(field, newVal);
            }
        }
        clamp();
        updatePickers();
    }

    @Override
    public void onClick(View v) {
        if (v == sureButton) {
            currentMillis = calendar.getTimeInMillis();
            callBack.a(this, currentMillis);
        }
        dismiss();
    }

    public static class a_2 {

        private final b_2 dialog = new b_2();

        public a_2 a(com.jzxiang.pickerview.d.a_2 listener) {
            dialog.callBack = listener;
            return this;
        }

        public a_2 a(String cancel) {
            dialog.cancelText = cancel;
            return this;
        }

        public a_2 b(String sure) {
            dialog.sureText = sure;
            return this;
        }

        public a_2 c(String title) {
            dialog.titleText = title;
            return this;
        }

        public a_2 d(String year) {
            dialog.unitTexts[0] = year;
            return this;
        }

        public a_2 e(String month) {
            dialog.unitTexts[1] = month;
            return this;
        }

        public a_2 f(String day) {
            dialog.unitTexts[2] = day;
            return this;
        }

        public a_2 g(String hour) {
            dialog.unitTexts[3] = hour;
            return this;
        }

        public a_2 h(String minute) {
            dialog.unitTexts[4] = minute;
            return this;
        }

        public a_2 a(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public a_2 a(long minMillis) {
            dialog.minMillis = minMillis;
            return this;
        }

        public a_2 b(long maxMillis) {
            dialog.maxMillis = maxMillis;
            return this;
        }

        public a_2 c(long currentMillis) {
            dialog.currentMillis = currentMillis;
            return this;
        }

        public a_2 a(int themeColor) {
            dialog.themeColor = themeColor;
            return this;
        }

        /**
         * The type is only stored and never read, so this stub always shows all five wheels,
         * unlike the library, whose Type chooses which wheels the dialog shows.
         */
        public a_2 a(com.jzxiang.pickerview.c.a_2 type) {
            dialog.type = type;
            return this;
        }

        public a_2 b(int normalColor) {
            dialog.normalColor = normalColor;
            return this;
        }

        public a_2 c(int selectedColor) {
            dialog.selectedColor = selectedColor;
            return this;
        }

        public a_2 d(int textSize) {
            dialog.textSize = textSize;
            return this;
        }

        public b_2 a() {
            return dialog;
        }
    }
}
