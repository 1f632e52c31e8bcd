/*
 * Drives the About screen under Robolectric: each test logs in through the inherited helpers,
 * opens About from the header button of the "me" tab, clicks its rows and then checks toasts,
 * dialogs, the DownloadManager request, files in the homework directory and the version text. The
 * latestVersionCode system property decides whether the update check finds a newer version. The
 * @After hook clears that property so a newer version offered in one test does not carry into the
 * next.
 */
package com.zalbevia.teacher;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;

import com.umeng.fb.FeedbackAgent;
import com.zalbevia.teacher.activity.AboutActivity;
import com.zalbevia.teacher.activity.TabActivity;
import com.zalbevia.teacher.manager.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A10 update check and download, A11 cache size and clearing, A12 feedback and the version line. */
public class AboutTest extends AccountJobTest {

    /**
     * Runs after every test, failed ones included, so a version code left set by a failing update
     * test cannot make the next test meet the update dialog.
     */
    @After
    public void noNewerVersion() {
        System.clearProperty("standin.latestVersionCode");
    }

    /**
     * loginToTabs waits until the teacher's name has loaded, so the click on the me tab lands on a
     * ready screen.
     */
    private void openAbout() {
        loginToTabs();
        click(R.id.tab_btnme);
        click(R.id.header_rightbtn);
        waitFor(AboutActivity.class);
    }

    /**
     * Polls until the newest dialog is showing and holds the update confirm button, which tells
     * the update dialog apart from any other dialog, and returns that dialog.
     */
    private Dialog updateDialog() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_confirm) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedAtStartAndDownloadedFromAbout() throws Exception {
        // Version code 2 makes the check report a newer version; the test clears it itself midway,
        // and the @After hook clears it again if the test fails first.
        System.setProperty("standin.latestVersionCode", "2");
        login();
        waitFor(TabActivity.class);
        Dialog atStart = updateDialog();
        assertEquals("检测到新的版本", ((android.widget.TextView) atStart.findViewById(R.id.dialog_update_title)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 提升批改速度", ((android.widget.TextView) atStart.findViewById(R.id.dialog_update_detail)).getText().toString());
        // The start-up dialog is dismissed before waiting for the teacher's info, then About is
        // reached with the same clicks as openAbout but without logging in again.
        atStart.findViewById(R.id.dialog_update_cancel).performClick();
        assertFalse(atStart.isShowing());
        tabsLoaded();
        click(R.id.tab_btnme);
        click(R.id.header_rightbtn);
        waitFor(AboutActivity.class);

        click(R.id.about_checkupdate);
        updateDialog().findViewById(R.id.dialog_update_confirm).performClick();
        assertEquals("正在为您下载新的版本", toast());
        // The download id the app saved lets the test find that exact request in the shadow
        // DownloadManager and read its URI.
        long id = AppUtils.getUpdateDownloadId(phone.top());
        DownloadManager dm = (DownloadManager) phone.top().getSystemService(Context.DOWNLOAD_SERVICE);
        String address = shadowOf(shadowOf(dm).getRequest(id)).getUri().toString();
        // The apk address is derived from the API base, with its api/ part swapped for
        // media/zalbevia_teacher.apk; fetch then proves the server really serves bytes there.
        assertEquals(API.replace("api/", "media/zalbevia_teacher.apk"), address);
        assertTrue(fetch(address).length > 0);

        System.clearProperty("standin.latestVersionCode");
        // With the property and the recorded dialog both cleared, a second check must answer with
        // the latest-version toast and open no dialog, which the null check proves.
        ShadowDialog.reset();
        click(R.id.about_checkupdate);
        until(() -> "当前已经是最新版本".equals(toast()));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File downloaded = new File(AppUtils.getHwDir(), "old.aac");
        // A 3 MiB file in the homework directory gives the cache a known size, so once the size
        // has been computed the text must read 3.x MB.
        Files.write(downloaded.toPath(), new byte[3 * 1024 * 1024]);
        openAbout();
        until(() -> cacheText().endsWith("MB"));
        assertTrue(cacheText(), cacheText().startsWith("3."));

        // Clearing must reset the shown size to 0B and also delete the file from disk.
        click(R.id.about_clear);
        until(() -> "清理完毕".equals(toast()));
        assertEquals("0B", cacheText());
        assertFalse(downloaded.exists());
    }

    private String cacheText() {
        return ((android.widget.TextView) view(R.id.about_clear).findViewById(R.id.item_about_data)).getText().toString();
    }

    @Test
    public void feedbackAndVersionLine() {
        openAbout();
        // FeedbackAgent.opened counts openings; comparing it before and after proves one click
        // opens feedback exactly once.
        int opened = FeedbackAgent.opened;
        click(R.id.about_suggestion);
        assertEquals(opened + 1, FeedbackAgent.opened);

        assertEquals("作业老师 1.0", text(R.id.about_version));
        // A long press switches the version line to the longer version name with its build suffix.
        view(R.id.about_version).performLongClick();
        assertEquals("作业老师 1.0.1.DEBUG", text(R.id.about_version));
    }
}
