/*
 * Drives the teacher app through grading, sending back and sharing a student's homework, then
 * checks what reached the server or the share request. Most tests open one student's homework by
 * class, homework and student name. They act on the cover, answer or send-back screen and wait for
 * the reply. They then compare the toast, the next screen and the JSON that serverHw returns for
 * that homework id. Recorded comments come from speak, and speak(2) must store a length of 2000
 * within 150. Setup and helpers come from ReviewJobTest.
 */
package com.zalbevia.teacher;

import android.app.Activity;
import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.zalbevia.teacher.activity.RejectActivity;
import com.zalbevia.teacher.activity.SelectActivity;
import com.zalbevia.teacher.activity.StudentHwCoverActivity;
import com.zalbevia.teacher.activity.StudentHwListActivity;
import com.zalbevia.teacher.activity.TabActivity;
import com.zalbevia.teacher.manager.HomeworkManager;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** R5-R9: grading a homework and single answers, a graded homework, sending back, sharing. */
public class GradeTest extends ReviewJobTest {

    /** R5: stars, medal, text and recorded comment (record, replay, delete, record again), confirm, then the list. */
    @Test
    public void gradesHomework() throws Exception {
        openStudentHw("三年级一班", "Unit 1 跟读", "王丽");
        rate((RatingBar) view(R.id.studenthwcover_judge_score_rating), 4);
        // After four stars the comment box holds one of two praise lines, and the pattern accepts
        // either of them.
        assertTrue(text(R.id.studenthwcover_judge_edittext).matches("读得很好，继续保持！|发音标准，真棒！"));
        click(R.id.studenthwcover_judge_goodbtn);
        type(R.id.studenthwcover_judge_edittext, "读得很好，注意Miss的发音");

        // The comment path is read before recording so that what played() reports after each
        // recording can be compared with it, including after a re-recording.
        String comment = HomeworkManager.getExistingInstance().getHwCommentPath();
        click(R.id.studenthwcover_judge_record_btn);
        assertTrue(view(R.id.studenthwcover_maskview).isShown());
        // A 0.2 recording is refused: the two checks below expect a "too short" toast and the "no
        // recording yet" label.
        speak(0.2);
        tapAndWait(R.id.studenthwcover_recordmask_record_btn, 600);
        assertEquals("录音时间太短了", toast());
        assertEquals("您还没有录音", text(R.id.studenthwcover_judge_audio_textview));
        click(R.id.studenthwcover_judge_record_btn);
        speak(2);
        tapAndWait(R.id.studenthwcover_recordmask_record_btn, 600);
        // A long enough recording closes the mask, and the elapsed time reads like "2.x".
        assertFalse(view(R.id.studenthwcover_maskview).isShown());
        assertTrue(text(R.id.studenthwcover_judge_time).startsWith("2."));
        // played() reports the path of the file last played, here the comment file itself.
        assertEquals(comment, played());
        click(R.id.studenthwcover_judge_reset_btn);
        // Reset clears what played() reports and brings back the "no recording yet" label.
        assertNull(played());
        assertEquals("您还没有录音", text(R.id.studenthwcover_judge_audio_textview));
        click(R.id.studenthwcover_judge_record_btn);
        speak(2);
        tapAndWait(R.id.studenthwcover_recordmask_record_btn, 600);
        // The student's own audio is played first, so the final check shows that tapping the
        // comment label plays the comment file.
        click(R.id.studenthwcover_hwaudio_textview);
        click(R.id.studenthwcover_judge_audio_textview);
        assertEquals(comment, played());

        click(R.id.studenthwcover_judge_submit);
        // The confirm dialog repeats the four stars chosen on the cover.
        assertEquals(4f, ((RatingBar) dialog().findViewById(R.id.dialog_hwjudge_rating)).getRating(), 0);
        Activity list = tapInDialog(R.id.dialog_confirmcancel_confirm);
        assertEquals("判分成功", toast());
        assertEquals(StudentHwListActivity.class, list.getClass());
        // The list must show this student's row marked graded; the middle field may hold anything
        // but a comma.
        assertTrue(phone.describe(), phone.describe().matches("(?s).*王丽, [^,]+, 已批改.*"));

        JsonObject sh = serverHw(102).getAsJsonObject("studentHomework");
        // Four stars are stored as score 80, that is 20 points per star (three stars give 60 in
        // the exercise test); the medal button gives medalType 1.
        assertEquals(3, sh.get("status").getAsInt());
        assertEquals(80, sh.get("score").getAsInt());
        assertEquals(1, sh.get("medalType").getAsInt());
        assertEquals("读得很好，注意Miss的发音", sh.get("comment").getAsString());
        assertEquals(2000, sh.getAsJsonObject("audioCmtData").get("length").getAsInt(), 150);
        // Grading the whole homework writes the same 80 into every answer of the first topic.
        for (JsonElement q : serverHw(102).getAsJsonObject("homework").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("questions")) {
            assertEquals(80, q.getAsJsonObject().getAsJsonObject("answer").get("score").getAsInt());
        }
    }

    /** R6: an exercise homework graded answer by answer (stars, comment, recorded comment), then back on the cover. */
    @Test
    public void gradesSingleAnswersOfAnExercise() throws Exception {
        openStudentHw("四年级一班", "水果练习", "马超");
        // Tapping the answer cover opens the per-answer screen.
        assertEquals(SelectActivity.class, click(R.id.studenthwcover_answer_cover_img).getClass());
        click(R.id.select_btn_next);
        // One Next shows "2/2", so the answer graded here belongs to the second and last topic.
        assertEquals("2/2", text(R.id.select_topic_num));
        rate((RatingBar) view(R.id.select_qajudge_ratingbar), 3);
        type(R.id.select_qajudge_text, "说得清楚");
        click(R.id.select_judge_record_btn);
        speak(2);
        tapAndWait(R.id.record_maskview_stop_btn, 600);
        // The exercise screen checks the file from a thread of its own: let it post.
        for (int i = 0; i < 50 && !text(R.id.select_judge_time).startsWith("2."); i++) {
            letThreadsPost();
        }
        assertTrue(text(R.id.select_judge_time).startsWith("2."));

        // The header's right button leaves the answer screen and returns to the cover.
        Activity cover = click(R.id.header_righttextbtn);
        assertEquals(StudentHwCoverActivity.class, cover.getClass());
        // The whole homework gets four stars (80), independent of the three stars (60) given to
        // the single answer.
        rate((RatingBar) view(R.id.studenthwcover_judge_score_rating), 4);
        click(R.id.studenthwcover_judge_submit);
        tapInDialog(R.id.dialog_confirmcancel_confirm);
        assertEquals("判分成功", toast());

        JsonObject info = serverHw(3101);
        assertEquals(80, info.getAsJsonObject("studentHomework").get("score").getAsInt());
        // Topic index 1 is the second topic, the one graded above.
        JsonObject answer = info.getAsJsonObject("homework").getAsJsonArray("topics").get(1).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonObject("answer");
        assertEquals(60, answer.get("score").getAsInt());
        assertEquals("说得清楚", answer.get("comment").getAsString());
        assertEquals(2000, answer.getAsJsonObject("commentMediaData").get("length").getAsInt(), 150);
        // The first topic was never graded, so its answer carries no score field at all.
        assertNull(info.getAsJsonObject("homework").getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonObject("answer").get("score"));
    }

    /** R7: a graded homework shows its stars and comments, and plays its audio comment. */
    @Test
    public void showsGradedHomeworkAndPlaysItsAudioComment() throws Exception {
        openStudentHw("三年级一班", "Unit 1 跟读", "张小明");
        JsonObject sh = serverHw(101).getAsJsonObject("studentHomework");
        // Stars are the score divided by 20, so a score of 80 shows as 4.0.
        assertEquals(sh.get("score").getAsInt() / 20f, ((RatingBar) view(R.id.studenthwcover_score_rating)).getRating(), 0);
        assertEquals(sh.get("comment").getAsString(), text(R.id.studenthwcover_textcmt_text));
        assertEquals("6.0 \"", text(R.id.studenthwcover_audiocmt_length));
        // A graded homework shows its result, and the grading panel is hidden.
        assertFalse(view(R.id.studenthwcover_judge_container).isShown());
        click(R.id.studenthwcover_audiocmt_textview);
        // After the tap, a file must exist at the local path derived from the comment's media URL,
        // and that file must be the one played.
        String local = HomeworkManager.getExistingInstance().toLocalPath(sh.getAsJsonObject("audioCmtData").get("mediaUrl").getAsString());
        assertTrue(new File(local).exists());
        assertEquals(local, played());
    }

    /** R8: a homework sent back with a reason and a recorded message. */
    @Test
    public void sendsHomeworkBack() throws Exception {
        openStudentHw("三年级一班", "Unit 1 跟读", "刘洋");
        // The send-back button opens the reject screen.
        assertEquals(RejectActivity.class, click(R.id.studenthwcover_reject_btn).getClass());
        type(R.id.reject_edittext, "请重读第二句");
        click(R.id.reject_record_btn);
        speak(2);
        tapAndWait(R.id.record_maskview_stop_btn, 600);
        assertTrue(text(R.id.reject_audio_time).startsWith("2."));
        // The message recording is named after student homework 103.
        assertTrue(played().endsWith("hw_rej_103.aac"));
        click(R.id.header_righttextbtn);
        // Confirming the send-back leads to the tabs, not back to the list.
        Activity tabs = tapInDialog(R.id.dialog_confirmcancel_confirm);
        assertEquals("发回重做成功", toast());
        assertEquals(TabActivity.class, tabs.getClass());

        JsonObject sh = serverHw(103).getAsJsonObject("studentHomework");
        // Sending back stores status 1, the reason text and a recording of about 2000.
        assertEquals(1, sh.get("status").getAsInt());
        assertEquals("请重读第二句", sh.get("rejectText").getAsString());
        assertEquals(2000, sh.getAsJsonObject("rejectAudioData").get("length").getAsInt(), 150);
    }

    /** R9: a graded homework shared to a WeChat chat, then to moments. */
    @Test
    public void sharesToWeChat() throws Exception {
        // Clearing the last request first makes sure the cast below reads a request made by this
        // test.
        StandInWXAPI.lastReq = null;
        openStudentHw("三年级一班", "Unit 1 跟读", "张小明");
        click(R.id.header_righttextbtn);
        tapInDialog(R.id.dialog_share_wxfriends_img);
        SendMessageToWX.Req req = (SendMessageToWX.Req) StandInWXAPI.lastReq;
        // Sharing to friends uses the session scene, a title built from the student and homework
        // names, and a link ending in studentHwId=101.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("张小明的作业《Unit 1 跟读》", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("student/hw/share?studentHwId=101"));

        // A second tap, on moments, replaces the last request with one in the timeline scene.
        tapInDialog(R.id.dialog_share_wxtimeline_img);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) StandInWXAPI.lastReq).scene);
    }
}
