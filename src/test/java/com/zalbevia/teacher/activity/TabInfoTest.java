/*
 * Shows that a TeacherInfoResponse holding no teacher still makes TabInfoCallback close the
 * loading dialog. The test checks this by finding no dialog title view afterwards.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.teacher.JobTest;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.TeacherInfoResponse;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** The tabs' start when the server's teacher info carries no teacher. */
public class TabInfoTest extends JobTest {

    @Test
    public void teacherLessInfoStillEndsTheLoading() {
        login();
        // Polls until login has brought the tab screen to the top.
        TabActivity tabs = (TabActivity) until(() -> phone.top() instanceof TabActivity);
        tabs.showLoadingDialog(null);
        new TabInfoCallback(tabs).onSuccess(new TeacherInfoResponse());
        assertNull(tabs.findViewById(R.id.dialog_loading_title));
    }
}
