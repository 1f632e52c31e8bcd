package com.zalbevia.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.launcher.Phone;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the class and student job tests (C1-C16). */
public abstract class ClassJobs extends JobTest {

    /** The texts shown by the view (the top screen when null). */
    protected List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        Phone.collectTexts(v == null ? phone.top().getWindow().getDecorView() : v, out);
        return out;
    }

    protected boolean shows(String text) {
        return texts(null).contains(text);
    }

    protected Activity untilShown(String text) {
        return until(() -> shows(text));
    }

    /** Until the top screen has no loading overlay. */
    protected Activity untilLoaded() {
        return until(() -> view(R.id.dialog_loading_title) == null);
    }

    /** Logs in and opens a tab; its class list, once loaded. */
    protected ListView tabList(int tabButton, int fragment) {
        login();
        click(tabButton);
        ListView lv = phone.top().findViewById(fragment).findViewById(R.id.pulllistview);
        until(() -> rows(lv) > 0);
        return lv;
    }

    protected static int rows(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the row of the list at the adapter position (headers included). */
    protected Activity tap(ListView lv, int position) {
        lv.performItemClick(null, position, 0);
        return phone.settle(300);
    }

    /** The row view showing the text, scrolled onto the screen. */
    protected View row(ListView lv, String text) {
        for (int p = 0; p < lv.getCount(); p++) {
            if (p < lv.getFirstVisiblePosition() || p > lv.getLastVisiblePosition()) {
                lv.setSelection(p);
                phone.settle(100);
            }
            View v = lv.getChildAt(p - lv.getFirstVisiblePosition());
            if (v != null && texts(v).contains(text)) {
                return v;
            }
        }
        throw new AssertionError(text + " not in " + texts(lv));
    }

    protected Activity tapRow(ListView lv, String text) {
        return tap(lv, lv.getPositionForView(row(lv, text)));
    }

    protected void clickIn(View v, int id) {
        v.findViewById(id).performClick();
        phone.settle(300);
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Scrolls the list to its top and pulls it down, then lets go. */
    protected void pull(AbsListView lv) {
        for (int i = 0; i < 50 && (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < lv.getPaddingTop()); i++) {
            lv.scrollListBy(-lv.getHeight() / 2);
            phone.settle(50);
        }
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 40; y <= 400; y += 40) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** Scrolls the list to its last row, as a user flinging to the end. */
    protected void toEnd(ListView lv) {
        lv.setSelection(lv.getCount() - lv.getFooterViewsCount() - 1);
        phone.settle(300);
    }

    protected static JsonObject class1() {
        return api("teacher/class/info", "classId=1").getAsJsonObject("clazz");
    }
}
