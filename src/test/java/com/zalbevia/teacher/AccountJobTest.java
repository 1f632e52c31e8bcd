package com.zalbevia.teacher;

import android.app.Activity;
import android.widget.TextView;

import com.zalbevia.teacher.activity.TabActivity;

/** Helpers of the tabs, profile, About, push and settings tests (issue 5). */
public abstract class AccountJobTest extends JobTest {

    protected Activity waitFor(Class<? extends Activity> screen) {
        return until(() -> screen.isInstance(phone.top()));
    }

    /** Logs in through the login screen and waits for the tabs with the teacher's info loaded. */
    protected Activity loginToTabs() {
        login();
        return tabsLoaded();
    }

    protected Activity tabsLoaded() {
        waitFor(TabActivity.class);
        return until(() -> "李老师".equals(row(R.id.myinfo_name)));
    }

    /** The text of a row of the "me" tab. */
    protected String row(int id) {
        return ((TextView) view(id).findViewById(R.id.item_myinfo_data)).getText().toString();
    }
}
