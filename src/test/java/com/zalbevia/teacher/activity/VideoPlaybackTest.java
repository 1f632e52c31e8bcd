/*
 * Drives the app end to end through the JobTest helpers. It logs in, opens a choice exercise with
 * a video, then plays, pauses and seeks the inline VideoView and opens its window into
 * VideoActivity, where it seeks again before pressing back. phone.settle advances time and returns
 * the top activity, which the test casts or compares by class. The private helpers find list rows
 * by any descendant TextView with exactly the given text and simulate a tap on a seek bar's track.
 */
package com.zalbevia.teacher.activity;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalbevia.teacher.JobTest;
import com.zalbevia.teacher.R;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.view.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H12: the inline player of a mixed exercise and the full-screen player: play, pause, seek, full screen and back. */
public class VideoPlaybackTest extends JobTest {

    @Test
    public void inlineAndFullScreenPlayersPlayPauseSeekAndComeBack() {
        openExerciseWithVideo();
        VideoView inline = view(R.id.selecttopic_videoview);
        // The fixture clip is six seconds long, shown as mm:ss.
        assertEquals("00:06", ((TextView) inline.findViewById(R.id.videoview_totaltime)).getText().toString());

        inline.findViewById(R.id.videoview_play_btn).performClick();
        phone.settle(300);
        assertTrue(inline.player.isPlaying());
        // The 300 ms settle lets playback advance past 0.
        assertTrue(inline.player.getCurrentPosition() > 0);
        inline.findViewById(R.id.videoview_play_btn).performClick();
        phone.settle(300);
        assertFalse(inline.player.isPlaying());
        long paused = inline.player.getCurrentPosition();
        // A further 500 ms while paused must leave the position unchanged.
        phone.settle(500);
        assertEquals(paused, inline.player.getCurrentPosition());

        SeekBar bar = inline.findViewById(R.id.videoview_seekbar);
        // Halfway along a 6000 ms track is about 3000. The 100 ms tolerance absorbs pixel
        // rounding, and the seek also starts playback, as checked below.
        drag(bar, 0.5f);
        assertEquals(3000, bar.getProgress(), 100);
        assertEquals(bar.getProgress(), inline.player.getCurrentPosition(), 50);
        assertTrue(inline.player.isPlaying());

        // Kept to show that coming back from full screen resumes no earlier than this point.
        long left = inline.player.getCurrentPosition();
        // Tapping the video window opens full screen with the exercise's title in the header,
        // already playing.
        inline.findViewById(R.id.videoview_window).performClick();
        VideoActivity full = (VideoActivity) phone.settle(300);
        assertEquals("选择题", ((TextView) full.findViewById(R.id.header_title)).getText().toString());
        assertTrue(full.player.isPlaying());
        full.findViewById(R.id.songvideo_play_btn).performClick();
        assertFalse(full.player.isPlaying());
        SeekBar fullBar = full.findViewById(R.id.songvideo_seekbar);
        // A quarter of the track, about 1500 ms; the current-time label must read the seek bar's
        // progress formatted by TimeFormatter.
        drag(fullBar, 0.25f);
        assertEquals(fullBar.getProgress(), full.player.getCurrentPosition(), 50);
        assertEquals(TimeFormatter.format(fullBar.getProgress()), ((TextView) full.findViewById(R.id.songvideo_curtime)).getText().toString());

        // A full back press, down then up, as a hardware key sends it.
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(SelectActivity.class, phone.settle(500).getClass());
        // the inline player was paused when the full screen opened, but its button still shows
        // playing: the first tap pauses, the second plays
        View play = inline.findViewById(R.id.videoview_play_btn);
        play.performClick();
        play.performClick();
        phone.settle(300);
        assertTrue(inline.player.isPlaying());
        assertTrue(inline.player.getCurrentPosition() >= left);
    }

    /** Publish menu, "课后练习", the fourth-grade book, lesson 1, the video topic, "预览". */
    private void openExerciseWithVideo() {
        login();
        // Waits up to 20 × 500 ms for the tab screen. Unlike until, it does not fail on timeout,
        // so a missed login fails in the steps that follow.
        for (int i = 0; i < 20 && !(phone.top() instanceof TabActivity); i++) {
            phone.settle(500);
        }
        click(R.id.header_righttextbtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_publish_select_img).performClick();
        phone.settle(3000);
        tapRow(view(R.id.pulllistview), "四年级 课后练习");
        phone.settle(3000);
        tapRow(view(R.id.bookdetail_listview), "Unit 1 Fruit");
        phone.settle(500);
        rowWith(view(R.id.bookdetail_listview), "Watch and answer").performClick();
        click(R.id.bookdetail_preview_btn);
        assertEquals(SelectActivity.class, phone.settle(3000).getClass());
    }

    /**
     * Searches only the rows currently laid out, so a row scrolled out of view is not found and an
     * AssertionError is thrown.
     */
    private static View rowWith(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first over the view tree. contentEquals needs the whole text to match, so a label that
     * merely contains the text does not count.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void tapRow(AdapterView<?> list, String text) {
        View row = rowWith(list, text);
        int position = list.getPositionForView(row);
        // Calls the list's item click listener as a real tap would, with the row's position and
        // its adapter id.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A finger put down on the bar at the fraction of its track and lifted there. */
    private static void drag(SeekBar bar, float fraction) {
        // x is the left padding plus the usable width times the fraction, so 0.5 lands mid-track.
        // y is the vertical middle. Down and up at the same point 50 ms apart make a tap with no
        // movement.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
