package com.zalbevia.teacher;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalbevia.teacher.activity.TabActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Helpers of the tabs, profile, About, push and settings tests (issue 5). */
public abstract class AccountJobTest extends JobTest {
    static final String API = "http://127.0.0.1:8089/api/";

    /** Lets the app run until the condition holds (a busy machine answers late); fails after 30 s. */
    protected Activity until(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            phone.settle(200);
        }
        assertTrue("the app did not get there: " + phone.describe(), condition.getAsBoolean());
        return phone.top();
    }

    protected Activity waitFor(Class<? extends Activity> screen) {
        return until(() -> screen.isInstance(phone.top()));
    }

    /** Logs in through the login screen and waits for the tabs with the teacher's info loaded. */
    protected Activity loginToTabs() {
        login();
        return tabsLoaded();
    }

    protected Activity tabsLoaded() {
        waitFor(TabActivity.class);
        return until(() -> "李老师".equals(row(R.id.myinfo_name)));
    }

    /** The text of a row of the "me" tab. */
    protected String row(int id) {
        return ((TextView) view(id).findViewById(R.id.item_myinfo_data)).getText().toString();
    }

    /** The server's answer to a request, made as the app makes it, with a token of the seeded teacher. */
    protected static JsonObject api(String endpoint, String query) throws Exception {
        String token = call("teacher/login", "mobile=" + MOBILE + "&password=" + PASSWORD)
                .getAsJsonObject("teacher").get("token").getAsString();
        return call(endpoint + "?token=" + token + (query == null ? "" : "&" + query), null);
    }

    private static JsonObject call(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + endpoint).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
