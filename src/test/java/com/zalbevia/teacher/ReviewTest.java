/*
 * Robolectric tests of reviewing one student's homework. Each test walks the class, homework and
 * student lists by row text and then checks what the screens show and play against the server's
 * own homework data, read with serverHw. Media is compared by local path: a server URL is mapped
 * through the app's homework manager, a played sound is read with played(), and a video path is
 * read from the intent extra. The ids passed to serverHw (102, 201) must be the student homework
 * that the tapped rows open. Between homeworks, each phone.back leaves one screen, back up to the
 * list that the next row tap needs.
 */
package com.zalbevia.teacher;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalbevia.teacher.activity.ClickReadActivity;
import com.zalbevia.teacher.activity.StudentHwCoverActivity;
import com.zalbevia.teacher.activity.StudentHwDetailActivity;
import com.zalbevia.teacher.activity.VideoActivity;
import com.zalbevia.teacher.manager.HomeworkManager;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1-R4 and R10: opening a student's homework, its media, the answer by type, per-question review, help images. */
public class ReviewTest extends ReviewJobTest {

    /**
     * Maps a server media URL to the path where the app keeps its download; it uses the manager
     * the app already made, and every call here comes after a homework has been opened.
     */
    private static String local(JsonElement url) {
        return HomeworkManager.getExistingInstance().toLocalPath(url.getAsString());
    }

    /** R1: class, homework, student; the cover downloads the homework and its media and shows it by type. */
    @Test
    public void opensStudentHomeworkFromTheList() throws Exception {
        login();
        row("三年级一班");
        row("Unit 1 跟读");
        row("陈静");
        // A student who has not submitted gets a toast instead of a cover, so the test stays on
        // the student list and can tap the next row.
        assertEquals("作业还未提交", toast());

        Activity cover = row("王丽");
        assertEquals(StudentHwCoverActivity.class, cover.getClass());
        JsonObject info = serverHw(102);
        // The server's suggested score, e.g. 80, is what the cover's score text and rating bar are
        // checked against.
        int suggest = info.getAsJsonObject("studentHomework").get("suggestScore").getAsInt();
        assertEquals("听读练习", text(R.id.header_title));
        assertEquals("跟读三遍再录音", text(R.id.studenthwcover_hwinfo_textview));
        assertEquals("王丽", text(R.id.studenthwcover_answer_name_text));
        // For a score of 80 the text is "80分" and the bar holds 80 / 20 = 4 stars, allowed to be
        // off by up to half a star.
        assertEquals(suggest + "分", text(R.id.studenthwcover_system_score));
        assertEquals(suggest / 20f, ((RatingBar) view(R.id.studenthwcover_judge_score_rating)).getRating(), 0.5f);
        assertTrue(view(R.id.studenthwcover_reject_btn).isShown());
        // Every question of the first topic must have both the student's answer media and the
        // question audio downloaded to their local paths.
        for (JsonElement q : info.getAsJsonObject("homework").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("questions")) {
            assertTrue(new File(local(q.getAsJsonObject().getAsJsonObject("answer").get("mediaUrl"))).exists());
            assertTrue(new File(local(q.getAsJsonObject().get("audioUrl"))).exists());
        }
    }

    /** R2: the audio description plays in its bubble; the topic video of a dubbing homework opens. */
    @Test
    public void playsAudioDescriptionAndTopicVideo() throws Exception {
        openStudentHw("三年级一班", "Unit 1 跟读", "王丽");
        // The length label is the seconds with one decimal followed by a quote mark, e.g. "6.0
        // \"".
        assertEquals("6.0 \"", text(R.id.studenthwcover_hwaudio_length));
        click(R.id.studenthwcover_hwaudio_textview);
        // Tapping the description text plays the local copy of the homework's audio description,
        // and its playing animation runs.
        assertEquals(local(serverHw(102).getAsJsonObject("homework").getAsJsonObject("audioDescData").get("mediaUrl")), played());
        assertTrue(((AnimationDrawable) ((ImageView) view(R.id.studenthwcover_hwaudio_playing_img)).getDrawable()).isRunning());

        // Two backs leave the cover and the student list, returning to the homework list for the
        // dubbing homework.
        phone.back();
        phone.back();
        row("动物园配音");
        row("张小明");
        // tapToPlay settles for zero ms, so the video screen is caught on top as soon as it opens.
        Activity video = tapToPlay(R.id.studenthwcover_topicplay_btn);
        assertEquals(VideoActivity.class, video.getClass());
        String path = video.getIntent().getStringExtra("INTENT_VIDEO_PATH");
        // The video screen receives the local copy of the first topic's media URL, and that file
        // is on disk.
        assertEquals(local(serverHw(201).getAsJsonObject("homework").getAsJsonArray("topics").get(0).getAsJsonObject().get("mediaUrl")), path);
        assertTrue(new File(path).exists());
    }

    /** R3: the answer opens by type: read-aloud detail, video, click-read, exercises. */
    @Test
    public void opensTheAnswerByType() throws Exception {
        openStudentHw("三年级一班", "Unit 1 跟读", "王丽");
        // A read-aloud answer opens the per-question detail screen instead of a player.
        assertEquals(StudentHwDetailActivity.class, click(R.id.studenthwcover_answer_playbtn).getClass());
        // Three backs leave the detail screen, the cover and the student list, so the next row tap
        // lands on the homework list.
        phone.back();
        phone.back();
        phone.back();

        row("动物园配音");
        row("张小明");
        Activity video = tapToPlay(R.id.studenthwcover_answer_playbtn);
        assertEquals(VideoActivity.class, video.getClass());
        JsonObject answer = serverHw(201).getAsJsonObject("homework").getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonObject("answer");
        assertEquals(local(answer.get("mediaUrl")), video.getIntent().getStringExtra("INTENT_VIDEO_PATH"));
        // Back from the answer video; the cover image of a dubbing answer opens a video screen as
        // well.
        phone.back();
        assertEquals(VideoActivity.class, tapToPlay(R.id.studenthwcover_answer_cover_img).getClass());
        // Four backs leave the video, the cover, the student list and the homework list, returning
        // to the class list for the second class.
        phone.back();
        phone.back();
        phone.back();
        phone.back();

        row("三年级二班");
        row("点读 Unit 1");
        row("周杰");
        assertEquals(ClickReadActivity.class, click(R.id.studenthwcover_answer_cover_img).getClass());
        // Gives the click-read screen 2 s to run its pending work before the test ends.
        phone.settle(2000);
    }

    /** R4: words coloured by their scores, previous/next with their limits, the answer played. */
    @Test
    public void reviewsQuestionByQuestion() throws Exception {
        openStudentHw("三年级一班", "Unit 1 跟读", "王丽");
        Activity detail = click(R.id.studenthwcover_answer_cover_img);
        assertEquals(StudentHwDetailActivity.class, detail.getClass());
        // The detail screen starts on question 1 of the three questions.
        assertEquals("1/3", text(R.id.studenthwdetail_topic_num));
        JsonObject answer = serverHw(102).getAsJsonObject("homework").getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonObject("answer");
        Spanned text = (Spanned) ((TextView) view(R.id.studenthwdetail_question_foreign_txt)).getText();
        assertEquals("Hello, I am Tom.", text.toString());
        // Opening the detail plays the first answer's recording without a tap.
        assertEquals(local(answer.get("mediaUrl")), played());
        String lower = text.toString().toLowerCase();
        int from = 0;
        // Each scored word is searched in the lowercased sentence from the end of the previous
        // match, so a repeated word maps to its next occurrence rather than the first one.
        for (JsonElement w : answer.getAsJsonArray("wordScores")) {
            String word = w.getAsJsonObject().get("word").getAsString();
            double score = w.getAsJsonObject().get("score").getAsDouble();
            int at = lower.indexOf(word, from);
            from = at + word.length();
            ForegroundColorSpan[] spans = text.getSpans(at, at + 1, ForegroundColorSpan.class);
            // Thresholds: a score of 2.5 or more is green, below 1.5 is red, anything else is
            // yellow; e.g. 2.0 gives yellow and 1.4 gives red.
            int colour = score >= 2.5 ? R.color.green_a : score < 1.5 ? R.color.red_a : R.color.yellow_d;
            // Reads the span on the word's first letter and uses the word as the assertion
            // message, so a failure names the word.
            assertEquals(word, detail.getResources().getColor(colour), spans[0].getForegroundColor());
        }

        // Previous on the first question gives a toast and stays there; two nexts then reach 3/3.
        click(R.id.studenthwdetail_btn_prev);
        assertEquals("已经是第一题了", toast());
        click(R.id.studenthwdetail_btn_next);
        click(R.id.studenthwdetail_btn_next);
        assertEquals("3/3", text(R.id.studenthwdetail_topic_num));
        assertEquals("Goodbye, Miss Li.", text(R.id.studenthwdetail_question_foreign_txt));
        // Next on the last question gives a toast, and previous then goes back to 2/3.
        click(R.id.studenthwdetail_btn_next);
        assertEquals("已经是最后一题了", toast());
        click(R.id.studenthwdetail_btn_prev);
        assertEquals("2/3", text(R.id.studenthwdetail_topic_num));

        // The header's right text button closes the detail and returns to the cover.
        assertEquals(StudentHwCoverActivity.class, click(R.id.header_righttextbtn).getClass());
    }

    /** R10: the help image of the cover and of the per-question review, each closed again. */
    @Test
    public void showsHelpImages() throws Exception {
        openStudentHw("三年级一班", "Unit 1 跟读", "王丽");
        // Tapping the header title opens the help dialog; its image is checked by the drawable
        // resource it was created from.
        click(R.id.header_title);
        ImageView image = dialog().findViewById(R.id.dialog_helpimg_image);
        assertEquals(R.drawable.img_gendu, shadowOf(image.getDrawable()).getCreatedFromResId());
        tapInDialog(R.id.dialog_helpimg_close);
        assertFalse(dialog().isShowing());

        // The detail screen has its own help entry in the header description area, and it shows
        // the same read-aloud image.
        click(R.id.studenthwcover_answer_playbtn);
        click(R.id.header_desc_container);
        image = dialog().findViewById(R.id.dialog_helpimg_image);
        assertEquals(R.drawable.img_gendu, shadowOf(image.getDrawable()).getCreatedFromResId());
        tapInDialog(R.id.dialog_helpimg_close);
        assertFalse(dialog().isShowing());
    }
}
