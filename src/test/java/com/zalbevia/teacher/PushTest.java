/*
 * Robolectric tests that send the push library's notification-opened broadcast and check which
 * screen the app reaches and whether an alert appears there. notificationOpened builds that
 * broadcast from a type number and an alert text, and alertShown waits for the newest dialog and
 * checks its text. Each test first logs in to the tabs and keeps that activity, because a new
 * TabActivity instance on top is the sign that the tap opened the app. After the alert is
 * confirmed, no push response may remain attached to the activity the app landed on.
 */
package com.zalbevia.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalbevia.teacher.activity.AboutActivity;
import com.zalbevia.teacher.activity.TabActivity;
import com.zalbevia.teacher.manager.PushResponseManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A14: a tapped push notification opens the app and its alert shows on the screen reached. */
public class PushTest extends AccountJobTest {

    /** What the push service sends when the teacher taps a notification. */
    private static void notificationOpened(int type, String alert) {
        Intent tapped = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        tapped.putExtra(JPushInterface.EXTRA_ALERT, alert);
        // The extra is a JSON object that holds only the type, e.g. type 1 gives {"type":1}; the
        // app chooses its reaction from this number.
        tapped.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + "}");
        RuntimeEnvironment.getApplication().sendBroadcast(tapped);
    }

    private Dialog alertShown(String alert) {
        // Waits because the dialog comes up only after the new activity has started; a dialog that
        // exists but is not showing does not count.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(alert, ((TextView) dialog.findViewById(R.id.dialog_confirmcancel_title)).getText().toString());
        // The confirm/cancel dialog is used here as a one-button alert, so its cancel part must
        // stay hidden.
        assertFalse(dialog.findViewById(R.id.dialog_confirmcancel_cancelcontainer).isShown());
        return dialog;
    }

    @Test
    public void tappedNotificationOpensTheAppAndShowsTheAlert() {
        Activity before = loginToTabs();
        notificationOpened(1, "张小明 提交了作业");
        // The top must be a TabActivity other than the one from login, which proves the tap
        // relaunched the tabs screen.
        Activity landed = until(() -> phone.top() instanceof TabActivity && phone.top() != before);

        Dialog dialog = alertShown("张小明 提交了作业");
        dialog.findViewById(R.id.dialog_confirmcancel_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Once the alert is confirmed, nothing stays stored for the landed activity that could
        // show it again.
        assertNull(PushResponseManager.getPushResponse(landed));
    }

    @Test
    public void onlyTypesOneAndTwoOpenTheAppAndShowAnAlert() {
        Activity tabs = loginToTabs();
        notificationOpened(3, "其他消息");
        // Type 3 must change nothing; 1.5 s of settling gives the app time to react before the top
        // screen is compared.
        phone.settle(1500);
        assertSame(tabs, phone.top());
        // Clears the dialogs seen so far, so the null check below covers only dialogs opened after
        // the type 3 push.
        ShadowDialog.reset();
        click(R.id.tab_btnme);
        click(R.id.header_rightbtn);
        waitFor(AboutActivity.class);
        // Reaching another screen after the type 3 push shows no dialog, and no response is left
        // on the tabs activity.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(PushResponseManager.getPushResponse(tabs));

        // Type 2 opens the app and shows its alert, just as type 1 does.
        notificationOpened(2, "三年级一班 作业已截止");
        until(() -> phone.top() instanceof TabActivity && phone.top() != tabs);
        assertTrue(alertShown("三年级一班 作业已截止").isShowing());
    }
}
