/*
 * Exercises book homework from the publish menu through preview and publishing to classes. Each
 * test logs in, opens the header's publish menu, picks a book type, then taps books, lessons and
 * topics by their visible text; tap climbs from the matched TextView to a clickable ancestor or a
 * list row. Results are checked on screen, in the media player, in downloaded files, and on the
 * server through newestClassHw. Recording writes a real AAC file with ffmpeg between the two taps,
 * and pickDeadline turns the date picker's wheels and fires their listeners itself.
 */
package com.zalbevia.teacher;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jzxiang.pickerview.b_2;
import com.zalbevia.teacher.activity.BookDetailActivity;
import com.zalbevia.teacher.activity.BookListActivity;
import com.zalbevia.teacher.activity.ClickReadActivity;
import com.zalbevia.teacher.activity.DubHwPreviewActivity;
import com.zalbevia.teacher.activity.HwPublishActivity;
import com.zalbevia.teacher.activity.SelectActivity;
import com.zalbevia.teacher.activity.StudentHwDetailActivity;
import com.zalbevia.teacher.activity.TabActivity;
import com.zalbevia.teacher.adapter.LrcAdapter;
import com.zalbevia.teacher.fragment.ClickReadFragment;
import com.zalbevia.teacher.fragment.LocalVideoFragment;
import com.zalbevia.teacher.manager.AppUtils;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.util.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import standin.launcher.Phone;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1-H5, H9-H11: book homework from the publish menu to the classes. */
public class BookHomeworkTest extends JobTest {

    @Test
    public void publishMenuOpensTheBookListOfEachType() {
        // Each menu button filters the book list by type: the read-aloud menu lists the three
        // read-aloud books but not the dubbing one, and the dubbing menu the reverse.
        openMenu(R.id.dialog_publish_tingdu_img);
        assertEquals(BookListActivity.class, phone.top().getClass());
        until(() -> shown("三年级 课文朗读"));
        assertTrue(shown("三年级上册 看图朗读") && shown("三年级 竖版绘本") && !shown("趣味英语配音"));
        phone.back();
        tapHeaderRight();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_publish_peiyin_img).performClick();
        until(() -> shown("趣味英语配音"));
        assertEquals("视频配音", text(R.id.header_title));
        assertFalse(shown("三年级上册 看图朗读"));
    }

    @Test
    public void topicsOfOneGroupOnlyAreCountedTogether() {
        openBook(R.id.dialog_publish_tingdu_img, "三年级上册 看图朗读");
        // Only topics of one type count together: Hello gives 3 questions, The Rainbow is refused
        // with a toast, Colors adds 2 for 5; tapping both again empties the choice and hides the
        // publish bar, then The Rainbow alone gives 1 and sets currentType to 10.
        tap("Hello");
        assertEquals("共3题", text(R.id.bookdetail_total_text));
        tap("The Rainbow");
        assertEquals("类型选择错误", toast());
        tap("Colors");
        assertEquals("共5题", text(R.id.bookdetail_total_text));
        tap("Hello");
        tap("Colors");
        assertEquals(View.GONE, view(R.id.bookdetail_publish_container).getVisibility());
        tap("The Rainbow");
        assertEquals("共1题", text(R.id.bookdetail_total_text));
        assertEquals(10, ((BookDetailActivity) phone.top()).currentType);
    }

    @Test
    public void readAloudPreviewDownloadsEveryFileThenShowsTheQuestions() {
        openBook(R.id.dialog_publish_tingdu_img, "三年级上册 看图朗读");
        tap("Hello");
        tap("Colors");
        // Preview downloads every picture and audio file of the chosen topics into the homework
        // directory before it shows the first of the 5 questions.
        view(R.id.bookdetail_preview_btn).performClick();
        until(() -> phone.top() instanceof StudentHwDetailActivity && shown("1/5"));
        for (String f : new String[] {"b1_hello.jpg", "b1_colors.jpg", "q110101.aac", "q110103.aac", "q120102.aac"}) {
            // Each of the five files must be there and non-empty.
            assertTrue(f, new File(AppUtils.getHwDir() + f).length() > 0);
        }
        assertTrue(shown("Hello, I am Tom.") && shown("你好，我是汤姆。"));
        // Opening the preview plays the first question's audio at once.
        assertTrue(MediaManager.getInstance(phone.top()).isPlaying());
        view(R.id.studenthwdetail_btn_next).performClick();
        until(() -> shown("2/5") && shown("Nice to meet you."));
    }

    @Test
    public void dubbingPreviewHighlightsTheLineBeingPlayed() {
        LocalVideoFragment video = openDubbingPreview();
        assertEquals(6000, video.player.getDuration(), 100);
        assertEquals(0, highlightedLine());
        until(() -> highlightedLine() == 1);
        until(() -> highlightedLine() == 2);
        assertEquals(0, video.questionIndexAt(1999));
        assertEquals(1, video.questionIndexAt(2000));
        assertEquals(2, video.questionIndexAt(5999));
        assertEquals(2, video.questionIndexAt(9000));
    }

    /** The preview after a prompt over it: one player and one poll timer; its clock unshifted in a half-hour zone; no file, no player. */
    @Test
    public void dubbingPreviewComesBackFromAPromptWithOnePlayerAndOneTimer() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30; if the duration were formatted as a date in the default zone,
        // the half hour would show in the time text, so the /00:06 check proves it is not. The
        // finally block restores the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            LocalVideoFragment video = openDubbingPreview();
            until(() -> text(R.id.localvideo_time).endsWith("/00:06"));
            MediaPlayer first = video.player;
            // Counts the timer threads before the prompts, so the wait below can check that coming
            // back twice left no extra timer.
            int timers = timerThreads();
            phone.promptAndReturn();
            phone.promptAndReturn();
            // The first player must have been released, reaching END, while a new one plays.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
            until(() -> video.player.isPlaying() && timerThreads() <= timers);

            HomeworkManager hm = HomeworkManager.getExistingInstance();
            // With the current topic's local file deleted, the next return makes no player;
            // touching the surface and pausing must not make one either.
            assertTrue(new File(hm.toLocalPath(hm.getCurrentTopic().mediaUrl)).delete());
            phone.promptAndReturn();
            assertTrue(video.isReleased());
            touch(view(R.id.localvideo_surfaceview), 0.5f, 0.5f);
            view(R.id.localvideo_pause).performClick();
            assertTrue(video.isReleased());

            // a line without text shows none on a row that showed another line
            LrcAdapter lines = new LrcAdapter(phone.top(), 0, new ArrayList<>(Arrays.asList(
                    JsonUtil.fromJson("{foreignText:'Hi',nativeText:'你好'}", Question.class), new Question())));
            View row = lines.getView(0, null, null);
            lines.getView(1, row, null);
            assertEquals("", ((TextView) row.findViewById(R.id.item_lrc_foreign_text)).getText().toString());
            assertEquals("", ((TextView) row.findViewById(R.id.item_lrc_native_text)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void clickReadAreasChooseTheQuestionsThatArePublished() throws Exception {
        openBook(R.id.dialog_publish_click_img, "三年级 点读课本");
        tap("Page 1");
        tap("Page 2");
        view(R.id.bookdetail_preview_btn).performClick();
        until(() -> phone.top() instanceof ClickReadActivity && shown("这是一张课桌。"));
        // The page image must be laid out with a width before any touch, since touch scales its
        // fractions by the view's size.
        until(() -> page() != null && page().getWidth() > 0);
        touch(page(), 0.25f, 0.25f);
        // After the first touch no audio plays; the audio starts only on the second touch of the
        // same area.
        phone.settle(100);
        assertFalse(MediaManager.getInstance(phone.top()).isPlaying());
        touch(page(), 0.25f, 0.25f);
        assertTrue(MediaManager.getInstance(phone.top()).isPlaying());
        // These touches decide which questions stay chosen: in the end only question 510202 is
        // published, and a touch that would leave none is refused by toast.
        touch(page(), 0.25f, 0.25f);
        touch(page(), 0.75f, 0.25f);
        touch(page(), 0.5f, 0.75f);
        view(R.id.clickread_nextbtn).performClick();
        until(() -> shown("请起立。"));
        touch(page(), 0.5f, 0.25f);
        touch(page(), 0.5f, 0.75f);
        assertEquals("请至少保留一道题", toast());
        tapHeaderRight();
        assertEquals(HwPublishActivity.class, phone.top().getClass());
        ((RatingBar) view(R.id.header_hwpublish_level)).setRating(2);
        // Two stars, published to class 2; the title is the homework type followed by the unit
        // name.
        JsonObject hw = publishTo(2, "三年级-三年级二班");
        assertEquals("[510202]", hw.getAsJsonObject("homework").get("questionIds").toString());
        assertEquals("点读作业:Unit 1 Classroom", hw.get("title").getAsString());
    }

    @Test
    public void mixedExercisePreviewShowsContentsOptionsAndAnswers() {
        openBook(R.id.dialog_publish_select_img, "四年级 课后练习");
        tap("Listen and choose");
        tap("Watch and answer");
        view(R.id.bookdetail_preview_btn).performClick();
        until(() -> phone.top() instanceof SelectActivity && shown("1.What fruit is it?"));
        // The first question shows its instruction, the audio length 6.0s, its options and its
        // position 1/2.
        assertTrue(shown("Listen and choose the right picture.") && shown("6.0s") && shown("banana") && shown("1/2"));
        view(R.id.selecttopic_audio_container).performClick();
        assertTrue(MediaManager.getInstance(phone.top()).isPlaying());
        // The answer panel shows the right option and its explanation, and must be closed before
        // moving on.
        tap("查看答案");
        assertTrue(shown("正确答案是: A") && shown("录音中说的是 apple。"));
        view(R.id.select_answer_close).performClick();
        view(R.id.select_btn_next).performClick();
        until(() -> shown("2/2") && shown("Watch the video and answer.") && shown("1.What is your favourite fruit?"));
        // The video question starts at 00:00, and its time moves only after the play button is
        // pressed.
        assertEquals("00:00", text(R.id.videoview_curtime));
        view(R.id.videoview_play_btn).performClick();
        until(() -> !text(R.id.videoview_curtime).equals("00:00"));
        // Going back shows the first question and its options again.
        view(R.id.select_btn_prev).performClick();
        until(() -> shown("1/2") && shown("apple"));
    }

    @Test
    public void publishSendsTitleStarsDeadlineAndSettingsToEachClass() throws Exception {
        openBook(R.id.dialog_publish_peiyin_img, "趣味英语配音");
        tap("Birthday");
        view(R.id.bookdetail_publish_btn).performClick();
        until(() -> phone.top() instanceof HwPublishActivity && shown("视频配音:Clip 2 Birthday"));
        view(R.id.header_hwpublish_setting).performClick();
        phone.settle(500);
        // The show-other switch in settings is toggled once; the server later holds
        // showOtherConfig 2 for it.
        view(R.id.setting_showOther).findViewById(R.id.item_setting_status).performClick();
        phone.back();
        type(R.id.header_hwpublish_titledit, "生日配音");
        ((RatingBar) view(R.id.header_hwpublish_level)).setRating(3);
        // A deadline of the current time is refused with a toast when publishing, so nothing is
        // sent.
        pickDeadline(System.currentTimeMillis());
        selectClass("三年级-三年级一班");
        tapHeaderRight();
        assertEquals("截止时间是不是选错了？请确认一下", toast());
        // the phone's clock, which the app reads; the server takes any time after its own
        // (the hour after next, so the phone's clock may pass an hour while the test runs)
        long nextHour = (System.currentTimeMillis() / 3600000 + 2) * 3600000;
        // With the clock at 10:20, nextHour is 12:00 of the same day, so the deadline stays ahead
        // of the clock while the test runs.
        pickDeadline(nextHour);
        JsonObject hw = publishTo(1, "三年级-三年级二班");
        assertEquals("生日配音", hw.get("title").getAsString());
        // The picker sets minutes but no seconds, so both sides are compared in whole minutes.
        assertEquals(nextHour / 60000, hw.get("deadlineTime").getAsLong() / 60000);
        JsonObject h = hw.getAsJsonObject("homework");
        // Three stars give a full score of 60 here, while one star gives 20 in the retry test.
        assertEquals(60, h.get("fullScore").getAsInt());
        assertEquals(2, h.get("showOtherConfig").getAsInt());
        assertEquals(1, h.get("playConfig").getAsInt());
        assertEquals(4, h.get("type").getAsInt());
        assertEquals("[4201]", h.get("topicIds").toString());
        // Both selected classes receive the homework under the same homeworkId.
        assertEquals(hw.get("homeworkId"), newestClassHw(2).get("homeworkId"));
    }

    @Test
    public void classesThatFailedCanBePublishedAgain() throws Exception {
        openBook(R.id.dialog_publish_click_img, "三年级 点读课本");
        tap("Page 2");
        view(R.id.bookdetail_publish_btn).performClick();
        until(() -> phone.top() instanceof HwPublishActivity && shown("选择班级"));
        ((RatingBar) view(R.id.header_hwpublish_level)).setRating(1);
        selectClass("三年级-三年级一班");
        selectClass("三年级-三年级二班");
        // Giving class 2 another teacher on the server makes its part fail while class 1 succeeds;
        // the dialog names the failed class and offers a resend.
        StandInServer.setClassTeacher(2, 99);
        tapHeaderRight();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirmcancel_title) != null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("三年级三年级二班,的作业发送失败，点击确定重新发送",
                ((TextView) retry.findViewById(R.id.dialog_confirmcancel_title)).getText().toString());
        assertEquals("点读作业:Unit 1 Classroom", newestClassHw(1).get("title").getAsString());
        // With the teacher restored, the resend gives class 2 the homeworkId class 1 already has.
        StandInServer.setClassTeacher(2, 1);
        retry.findViewById(R.id.dialog_confirmcancel_confirm).performClick();
        until(() -> phone.top() instanceof TabActivity);
        assertEquals("发布成功", toast());
        assertEquals(newestClassHw(1).get("homeworkId"), newestClassHw(2).get("homeworkId"));
        assertEquals(20, newestClassHw(2).getAsJsonObject("homework").get("fullScore").getAsInt());
    }

    @Test
    public void audioDescriptionIsRecordedPlayedDeletedAndSent() throws Exception {
        openBook(R.id.dialog_publish_tingdu_img, "三年级上册 看图朗读");
        tap("Hello");
        view(R.id.bookdetail_publish_btn).performClick();
        until(() -> phone.top() instanceof HwPublishActivity && shown("您还没有录音"));
        String desc = HomeworkManager.getExistingInstance().getHwDescPath();
        // A 0.1 s recording is too short: the app toasts and leaves no file at the description
        // path.
        record(desc, 0.1);
        assertEquals("录音时间太短了", toast());
        assertFalse(new File(desc).exists());
        record(desc, 3);
        assertTrue(new File(desc).exists());
        assertTrue(shown("3.0 \"") && shown("重录"));
        // Playback is stopped first, so the next check proves that the tap on the recording label
        // started it.
        MediaManager.getInstance(phone.top()).stopPlayback();
        view(R.id.header_hwpublish_desc_rec_textview).performClick();
        assertTrue(MediaManager.getInstance(phone.top()).isPlaying());
        // Resetting deletes the file, stops playback and brings back the empty recording state.
        view(R.id.header_hwpublish_desc_reset_btn).performClick();
        assertFalse(new File(desc).exists() || MediaManager.getInstance(phone.top()).isPlaying());
        assertTrue(shown("您还没有录音") && shown("录音"));
        record(desc, 2);
        type(R.id.header_hwpublish_descedit, "先听再读");
        ((RatingBar) view(R.id.header_hwpublish_level)).setRating(5);
        JsonObject h = publishTo(1, "三年级-三年级一班").getAsJsonObject("homework");
        assertEquals("先听再读", h.get("hwDesc").getAsString());
        // The 2-second recording is sent with a length within 100 ms of 2000.
        assertEquals(2000, h.getAsJsonObject("audioDescData").get("length").getAsInt(), 100);
        assertTrue(h.getAsJsonObject("audioDescData").get("mediaUrl").getAsString().endsWith(".aac"));
    }

    // --- the user's hands ---

    private void openMenu(int button) {
        login();
        // Waits for the tabs to show the publish text, then the header's right button opens the
        // publish menu dialog and the chosen button is clicked.
        until(() -> phone.top() instanceof TabActivity && shown("发布作业"));
        tapHeaderRight();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        phone.settle(300);
    }

    /** Opens a book from the publish menu and unfolds its lessons. */
    private void openBook(int menuButton, String book) {
        openMenu(menuButton);
        until(() -> shown(book));
        tap(book);
        ExpandableListView lessons = view(R.id.bookdetail_listview);
        until(() -> lessons.getExpandableListAdapter().getGroupCount() > 0 && lessons.getChildCount() > 0);
        // Every lesson group is expanded so its topics become visible rows that tap can find.
        for (int i = lessons.getExpandableListAdapter().getGroupCount() - 1; i >= 0; i--) {
            lessons.expandGroup(i);
        }
        phone.settle(300);
    }

    /** Two lessons of the dubbing book chosen, then "预览": the preview plays. */
    private LocalVideoFragment openDubbingPreview() {
        openBook(R.id.dialog_publish_peiyin_img, "趣味英语配音");
        tap("At the Zoo");
        tap("Birthday");
        // The counts show the choice after each tap: 2 questions, then 3 once At the Zoo is tapped
        // a second time.
        assertEquals("共2题", text(R.id.bookdetail_total_text));
        tap("At the Zoo");
        assertEquals("共3题", text(R.id.bookdetail_total_text));
        view(R.id.bookdetail_preview_btn).performClick();
        until(() -> phone.top() instanceof DubHwPreviewActivity && shown("How cute it is!"));
        // The video fragment is looked up by its id in the platform fragment manager; the test
        // then waits until its player is playing.
        LocalVideoFragment video = (LocalVideoFragment) phone.top().getFragmentManager().findFragmentById(R.id.dubhwpreview_videofrag);
        until(() -> video.player != null && video.player.isPlaying());
        return video;
    }

    private static int timerThreads() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread Timer- followed by a number, so this counts the
            // live timers.
            if (t.isAlive() && t.getName().startsWith("Timer-")) {
                n++;
            }
        }
        return n;
    }

    private void tapHeaderRight() {
        view(R.id.header_righttextbtn).performClick();
        phone.settle(300);
    }

    /** Taps the visible text (its row in a list). */
    private void tap(String text) {
        // Searches the whole window depth first for a shown TextView with exactly this text; a
        // miss fails the test with the text as message.
        View v = find(phone.top().getWindow().getDecorView(), text);
        assertTrue(text, v != null);
        // Climbs to the nearest ancestor with a click listener, or stops at a row whose parent is
        // an AdapterView, which is then clicked as a list item at its position.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        // Settling lets the work started by the click run before the next step.
        phone.settle(300);
    }

    private static View find(View v, String text) {
        // Hidden views are skipped, so text on an unseen page or in a collapsed row never matches;
        // the first match in child order wins.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean shown(String text) {
        List<String> texts = new ArrayList<>();
        // Gathers every text in the window through Phone.collectTexts and needs an exact match.
        Phone.collectTexts(phone.top().getWindow().getDecorView(), texts);
        return texts.contains(text);
    }

    private int highlightedLine() {
        ListView lines = view(R.id.dubhwpreview_lrclistview);
        // The highlighted line is the row whose foreign text is drawn in green_a; adding the first
        // visible position turns the child index into an adapter position; -1 when none is green.
        int green = phone.top().getResources().getColor(R.color.green_a);
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView t = lines.getChildAt(i).findViewById(R.id.item_lrc_foreign_text);
            if (t != null && t.getCurrentTextColor() == green) {
                return lines.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    /** The click-read page on screen. */
    private ImageView page() {
        ViewPager pager = view(R.id.frag_clickread_viewpager);
        // Asks the pager's adapter for the current page view; null until the adapter is set and
        // the page is built.
        View p = pager.getAdapter() == null ? null : ((ClickReadFragment.ClickReadAdapter) pager.getAdapter()).getPageView(pager.getCurrentItem());
        return p == null ? null : p.findViewById(R.id.item_clickread_image);
    }

    private void touch(View v, float x, float y) {
        // A down and an up at one point placed by fractions of the view's size: on a 400 by 600
        // view, 0.25 and 0.25 is x 100, y 150.
        MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() * x, v.getHeight() * y, 0);
        v.dispatchTouchEvent(e);
        e.setAction(MotionEvent.ACTION_UP);
        v.dispatchTouchEvent(e);
        phone.settle(100);
    }

    /** Turns the picker's wheels to the time and confirms it. */
    private void pickDeadline(long millis) {
        view(R.id.header_hwpublish_date).performClick();
        phone.settle(300);
        b_2 picker = (b_2) ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentByTag("all");
        View dialog = picker.getDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog, wheels);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Wheels are matched to fields in the order wheels() finds them in the dialog.
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        for (int i = 0; i < fields.length; i++) {
            NumberPicker w = wheels.get(i);
            // Calendar months count from 0 while the wheel shows 1 to 12, so one is added for
            // index 1: March gives 2 and sets the wheel to 3.
            int old = w.getValue(), value = c.get(fields[i]) + (i == 1 ? 1 : 0);
            if (old != value) {
                w.setValue(value);
                // A value set in code does not call the wheel's change listener, so the listener
                // is called by hand for each changed wheel to let the picker take the change.
                shadowOf(w).getOnValueChangeListener().onValueChange(w, old, value);
            }
        }
        find(dialog, "确定").performClick();
        phone.settle(300);
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        }
        // Descent stops at a NumberPicker, since the views inside it are not separate wheels.
        for (int i = 0; !(v instanceof NumberPicker) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void selectClass(String name) {
        ListView list = view(R.id.hwpublish_classlistview);
        // Waits for more than one class row, then scrolls to the last one so the rows are laid out
        // and tap can find the name.
        until(() -> list.getAdapter().getCount() > 1);
        list.setSelection(list.getAdapter().getCount() - 1);
        phone.settle(300);
        tap(name);
    }

    /** Picks the class, publishes, and returns the class homework the server now holds for it. */
    private JsonObject publishTo(int classId, String className) throws Exception {
        selectClass(className);
        // The id of the newest homework before publishing lets the check afterwards prove that a
        // new one arrived.
        String before = newestClassHw(classId).get("id").getAsString();
        tapHeaderRight();
        until(() -> phone.top() instanceof TabActivity);
        assertEquals("发布成功", toast());
        JsonObject hw = newestClassHw(classId);
        assertNotEquals(before, hw.get("id").getAsString());
        return hw;
    }

    /** The microphone's part: a real sound where the recorder writes, between the two taps. */
    private void record(String path, double seconds) throws Exception {
        view(R.id.header_hwpublish_desc_audio_btn).performClick();
        assertEquals(View.VISIBLE, view(R.id.record_maskview).getVisibility());
        assertEquals("正在录音...", text(R.id.header_hwpublish_desc_rec_textview));
        // ffmpeg writes a sine tone of the given length as AAC to the path with .tmp.aac appended;
        // the stop tap then handles that file.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=d=" + seconds,
                "-c:a", "aac", "-f", "mp4", path + ".tmp.aac").start();
        // A nonzero exit means ffmpeg failed, and no recording would exist.
        assertEquals(0, p.waitFor());
        view(R.id.record_maskview_stop_btn).performClick();
        assertEquals(View.GONE, view(R.id.record_maskview).getVisibility());
        // The long settle lets the stop's work end before the file and the toast are checked.
        phone.settle(1200);
    }

    private static JsonObject newestClassHw(int classId) {
        // Asks the server for a one-item first page of the class's homework list and returns that
        // single entry.
        return api("teacher/class/hw/list", "pageSize=1&pageNumber=1&classId=" + classId)
                .getAsJsonArray("classHwList").get(0).getAsJsonObject();
    }
}
