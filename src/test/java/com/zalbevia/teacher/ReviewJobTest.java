package com.zalbevia.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalbevia.teacher.manager.MediaManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the review and grading jobs (R1-R10): lists, the student homework, the microphone, the server's view. */
public abstract class ReviewJobTest extends JobTest {

    /** Taps the row of the top screen's list that shows the text (waiting for the list to load). */
    protected Activity row(String text) {
        until(() -> position(text) >= 0);
        ListView list = list(phone.top().getWindow().getDecorView());
        int pos = position(text);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
        return settle();
    }

    private int position(String text) {
        ListView list = list(phone.top().getWindow().getDecorView());
        for (int pos = 0; list != null && pos < list.getAdapter().getCount(); pos++) {
            if (texts(list.getAdapter().getView(pos, null, list), new ArrayList<>()).toString().contains(text)) {
                return pos;
            }
        }
        return -1;
    }

    /** Logs in and opens a student's homework: class, then homework, then student. */
    protected Activity openStudentHw(String clazz, String homework, String student) {
        login();
        row(clazz);
        row(homework);
        return row(student);
    }

    private static ListView list(View v) {
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** A tap on the rating bar inside the given star (a touch fills a star from 0.3 of it on). */
    protected void rate(RatingBar bar, float stars) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.3f) / bar.getNumStars();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        phone.settle(200);
    }

    /** Taps a view that opens a player: the screen reached, before a short video could play to its end. */
    protected Activity tapToPlay(int id) {
        view(id).performClick();
        return phone.settle(0);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the dialog on top. */
    protected Activity tapInDialog(int id) {
        dialog().findViewById(id).performClick();
        return settle();
    }

    /** The teacher speaks: a 2 s sound lands in the file the app's recorder writes (the microphone records nothing here). */
    protected void speak(double seconds) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), "review-sine-" + seconds + ".aac");
        if (!f.exists()) {
            new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=d=" + seconds, "-c:a", "aac",
                    f.getPath()).inheritIO().start().waitFor();
        }
        java.lang.reflect.Field recorder = MediaManager.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        String out = shadowOf((android.media.MediaRecorder) recorder.get(MediaManager.getInstance(RuntimeEnvironment.getApplication()))).getOutputPath();
        Files.copy(f.toPath(), new File(out).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The server's view of a student homework, read as the app reads it (teacher/student/hw/info). */
    protected static JsonObject serverHw(int studentHwId) {
        return api("teacher/student/hw/info", "studentHwId=" + studentHwId);
    }

    /** The file the app's player last started (the player is kept after the sound ends), or null. */
    protected static String played() throws Exception {
        java.lang.reflect.Field player = MediaManager.class.getDeclaredField("player");
        player.setAccessible(true);
        Object p = player.get(MediaManager.getInstance(RuntimeEnvironment.getApplication()));
        if (p == null) return null;
        java.lang.reflect.Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        return String.valueOf(source.get(shadowOf((android.media.MediaPlayer) p).getDataSource())).replaceFirst("^file://", "");
    }

    /** Lets the app's clock run without waiting for the network (a recording is checked 500 ms after its stop). */
    /** Lets 100 ms of the host's time pass for the app's own threads, then runs what they posted that is due. */
    protected static void letThreadsPost() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    protected void tapAndWait(int id, long millis) {
        view(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
