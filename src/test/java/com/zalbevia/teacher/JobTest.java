package com.zalbevia.teacher;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbevia.teacher.manager.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.launcher.Phone;
import standin.launcher.PhoneRunner;
import standin.server.StandInServer;

/**
 * Base of the job tests: a fresh stand-in server from the seed on the manifest's port, the app's
 * process-wide singletons cleared as a new process would have them, and the phone to drive the app.
 */
@RunWith(PhoneRunner.class)
public abstract class JobTest {
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";
    protected static final String API = "http://127.0.0.1:8089/api/";

    protected Phone phone;

    @Before
    public void startPhoneAndServer() throws Exception {
        StandInServer.restart(8089);
        for (String name : new String[] {"manager.UserSessionManager", "manager.MediaManager", "manager.HomeworkManager",
                "manager.AnimationManager", "manager.EventBus", "manager.ImageLoader"}) {
            clearStatic(Class.forName("com.zalbevia.teacher." + name), "instance");
        }
        clearStatic(Class.forName("com.zalbevia.teacher.manager.PushResponseManager"), "pushResponse");
        phone = new Phone();
    }

    @After
    public void closePhone() {
        phone.close();
    }

    private static void clearStatic(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the app and logs in through the login screen; returns the screen reached. */
    protected Activity login() {
        phone.launch();
        type(R.id.login_phone, MOBILE);
        type(R.id.login_password, PASSWORD);
        return click(R.id.login_loginbtn);
    }

    protected <T extends View> T view(int id) {
        return phone.top().findViewById(id);
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Taps a view on the top screen and lets the app react (network replies included). */
    protected Activity click(int id) {
        view(id).performClick();
        return settle();
    }

    /** Lets the app run until the top screen shows no loading or progress overlay (20 s at most). */
    protected Activity settle() {
        Activity a = phone.settle(300);
        for (int i = 0; i < 100 && busy(a); i++) {
            a = phone.settle(200);
        }
        return phone.settle(300);
    }

    /** Lets the app run until the condition holds (a busy host answers late); fails after 30 s. */
    protected Activity until(BooleanSupplier condition) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("waited in vain; " + phone.describe() + "\ntoast: " + toast());
            }
            phone.settle(100);
        }
        return phone.top();
    }

    /** The stand-in server's answer to an API call, the query's pairs posted as a form, as the app posts them. */
    protected static JsonObject call(String endpoint, String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(API + endpoint).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The same call for the logged-in teacher: with the token of the app's session. */
    protected static JsonObject api(String endpoint, String query) {
        return call(endpoint, "token=" + UserSessionManager.peekInstance().getToken() + (query == null ? "" : "&" + query));
    }

    /** The bytes the stand-in server serves at the URL (a media file or page). */
    protected static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static boolean busy(Activity a) {
        return a != null && (a.findViewById(R.id.dialog_loading_title) != null
                || a.findViewById(R.id.dialog_progress_progress) != null);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
