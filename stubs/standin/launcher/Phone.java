// Stand-in for the phone and its launcher: starts the manifest's launcher activity in Robolectric,
// follows the screens the app opens and closes, presses Back as a key, and describes the top screen.
package standin.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone: stands in for the device and its launcher. Robolectric runs the app; this class starts
 * the manifest's launcher activity as Android would (from the package manager's MAIN/LAUNCHER entry),
 * lets the main looper run with real time passing (so network replies arrive), follows every
 * activity the app starts or finishes, and describes the screen on top. It creates none of the
 * app's classes itself: Robolectric does, from the intents the app sends.
 * Intents that no activity of the app answers (camera, gallery, downloads) are kept in
 * {@link #external} for the caller to answer.
 *
 * Start command (README): the stand-in server is started, then the launcher, and the screen reached
 * after start-up is printed.
 */
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<ShadowActivity.IntentForResult> external = new ArrayList<>();

    /** The host's clock: Robolectric rewrites the app's System.currentTimeMillis to its own clock. */
    private static long realNow() {
        return java.time.Instant.now().toEpochMilli();
    }

    /** Starts the launcher activity named by the manifest, then lets start-up run. */
    public Activity launch() {
        // The phone's clock shows the real date, as a phone's does.
        android.os.SystemClock.setCurrentTimeMillis(realNow());
        Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);
        PhoneMedia.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(main, null, -1);
        // Start-up has run once the launcher has handed on to another screen (20 s at most).
        Activity top = settle(3000);
        for (int i = 0; i < 100 && top != null && top.getClass().getName().equals(found.get(0).activityInfo.name); i++) {
            top = settle(200);
        }
        return top;
    }

    /** The activity on top. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper for about the given time, real time passing alongside the looper's clock,
     * and follows activity starts and finishes; returns the activity on top.
     */
    public Activity settle(long millis) {
        long end = realNow() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (realNow() < end);
        follow();
        return top();
    }

    /** Presses Back as a phone sends it: the key goes down, then up, to the top activity. */
    public Activity back() {
        Activity a = top();
        if (a != null) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle(500);
    }

    /** Presses Home, then comes back to the app from the recent screens: the top screen stops and restarts. */
    public Activity homeAndReturn() {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause().stop();
        settle(500);
        c.restart().resume();
        return settle(500);
    }

    /** A prompt or translucent screen comes over the top screen and goes again: it pauses and resumes, unstopped. */
    public Activity promptAndReturn() {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause();
        runQueued();
        c.resume();
        return settle(500);
    }

    private void follow() {
        PhoneMedia.surfaces(top(), activities());
        boolean changed = true;
        while (changed) {
            changed = false;
            // Robolectric keeps every start twice, in two process-wide last-in first-out lists: one of
            // intents, one with request codes. Each start is taken from both, so it opens once.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
                open(started, next == null ? null : top(), next == null ? -1 : next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    close(i);
                    changed = true;
                    break;
                }
            }
        }
        PhoneMedia.surfaces(top(), activities());
    }

    private List<Activity> activities() {
        List<Activity> all = new ArrayList<>();
        stack.forEach(c -> all.add(c.get()));
        return all;
    }

    private final List<Integer> requestCodes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity from, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName target = intent.getComponent();
        if (target == null) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (!found.isEmpty() && app.getPackageName().equals(found.get(0).activityInfo.packageName)) {
                target = new ComponentName(app.getPackageName(), found.get(0).activityInfo.name);
            }
        }
        if (target == null || !app.getPackageName().equals(target.getPackageName())) {
            external.add(new ShadowActivity.IntentForResult(intent, requestCode, null));
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(target.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
                requestCodes.remove(requestCodes.size() - 1);
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (stack.size() > 0) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (!below.get().isFinishing()) {
                below.stop();
            }
        }
        stack.add(c);
        requestCodes.add(from == null ? -1 : requestCode);
    }

    private void close(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        boolean wasTop = index == stack.size();
        if (!wasTop || stack.isEmpty()) {
            destroy(c);
            return;
        }
        // As Android does: the finishing screen pauses, the one below comes back, then the first one
        // stops and is destroyed.
        try {
            c.pause();
        } catch (RuntimeException e) {
            // Already paused.
        }
        runQueued();
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        if (requestCode >= 0) {
            ShadowActivity finished = shadowOf(c.get());
            shadowOf(below.get()).receiveResult(
                    new Intent(c.get().getIntent()), finished.getResultCode(), finished.getResultIntent());
        }
        below.restart().resume();
        try {
            c.stop().destroy();
        } catch (RuntimeException e) {
            // Already stopped or destroyed.
        }
    }

    private static void destroy(ActivityController<? extends Activity> c) {
        try {
            c.pause();
        } catch (RuntimeException e) {
            // Already paused.
        }
        runQueued();
        try {
            c.stop().destroy();
        } catch (RuntimeException e) {
            // An activity already stopped or destroyed throws here; it is gone either way.
        }
    }

    /** As Android does between a screen's pause and its stop: the main looper handles what is queued and due. */
    private static void runQueued() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes every screen, as when the app's task is removed. */
    public void close() {
        while (!stack.isEmpty()) {
            destroy(stack.remove(stack.size() - 1));
            requestCodes.remove(requestCodes.size() - 1);
        }
        settle(0);
    }

    /** The screen on top: activity, title and the texts a user can see. */
    public String describe() {
        Activity a = top();
        if (a == null) {
            return "(no activity)";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(a.getClass().getSimpleName()).append('\n');
        int titleId = a.getResources().getIdentifier("header_title", "id", a.getPackageName());
        View title = titleId == 0 ? null : a.findViewById(titleId);
        sb.append("title: ").append(title instanceof TextView ? ((TextView) title).getText() : a.getTitle()).append('\n');
        List<String> texts = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), texts);
        sb.append("texts: ").append(texts);
        return sb.toString();
    }

    public static void collectTexts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    /**
     * The phone's media scanner, as far as Android asks it when an app targeting an old SDK hands a
     * camera a file to write (Intent.migrateExtraStreamToClipData): the file is kept as the output.
     */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The start-up run of the start command, as a Robolectric session. */
    @RunWith(PhoneRunner.class)
    public static class StartUp {
        @Test
        public void start() {
            Phone phone = new Phone();
            phone.launch();
            System.out.println(phone.describe());
        }
    }

    public static void main(String[] args) {
        StandInServer server = StandInServer.start(Integer.getInteger("standin.port", 8089));
        try {
            Result result = new JUnitCore().run(StartUp.class);
            for (Failure f : result.getFailures()) {
                System.out.println(f.getTrace());
            }
            System.exit(result.wasSuccessful() ? 0 : 1);
        } finally {
            server.stop();
        }
    }
}
