/*
 * Tests a student's statistics web page, opened from the class detail, and its sharing. The test
 * checks that the loaded URL carries the session token, fetches that URL to see the page names the
 * student, and calls the web chrome client's progress callback directly to drive the progress bar.
 * share clears the last captured request, taps a target in the share dialog, waits for a new
 * request and checks its title and page link; it returns the request so the caller can check its
 * scene. The reset must come before each tap, or the previous request would satisfy the wait at
 * once.
 */
package com.zalbevia.teacher;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zalbevia.teacher.activity.ClassInfoDetailActivity;
import com.zalbevia.teacher.manager.UserSessionManager;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C16 a student's statistics page (WEB_URL), shared to a WeChat chat or to moments. */
public class StudentStatTest extends ClassJobs {

    private SendMessageToWX.Req share(int target) {
        StandInWXAPI.lastReq = null;
        clickIn(dialog().getWindow().getDecorView(), target);
        until(() -> StandInWXAPI.lastReq != null);
        SendMessageToWX.Req req = (SendMessageToWX.Req) StandInWXAPI.lastReq;
        assertEquals("张小明的学习报告", req.message.title);
        assertEquals("http://127.0.0.1:8089/web/student/stat/share?studentId=101", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        return req;
    }

    @Test
    public void statPageAndShare() throws Exception {
        tapRow(tabList(R.id.tab_btnclassinfolist, R.id.tab_fragclassinfolist), "LX3A01");
        untilShown("班级学员（6）");
        tapRow(view(R.id.classinfodetail_student_list), "张小明");
        assertEquals("作业统计", text(R.id.header_title));
        WebView web = view(R.id.studentstat_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8089/web/student/stat?studentId=101&token=" + UserSessionManager.peekInstance().getToken(), url);
        assertTrue(new String(fetch(url), StandardCharsets.UTF_8).contains("张小明"));
        ProgressBar bar = view(R.id.studentstat_webview_progressbar);
        // Progress 40 sets the bar to 40, and progress 100 hides the bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        click(R.id.header_righttextbtn);
        // The friends target sends to a chat session and the timeline target to moments, each with
        // the same title and link.
        assertEquals(SendMessageToWX.Req.WXSceneSession, share(R.id.dialog_share_wxfriends_img).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(R.id.dialog_share_wxtimeline_img).scene);
        // The header's left button returns to the class detail screen.
        assertEquals(ClassInfoDetailActivity.class, click(R.id.header_leftbtn).getClass());
    }
}
