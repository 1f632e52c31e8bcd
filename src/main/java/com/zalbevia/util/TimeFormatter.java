package com.zalbevia.util;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats of times, durations and sizes, list spacer views, and a file copy.
 */
public class TimeFormatter {

    /**
     * Bytes as B, KB, MB or GB, e.g. 1536 gives "1.5KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024.0);
        }
        return String.format(Locale.US, "%.1fGB", size / 1024.0 / 1024.0 / 1024.0);
    }

    /**
     * Blank space above the rows of a class list.
     */
    public static View createListHeader(Context context) {
        return createSpacer(context, 10);
    }

    /**
     * Blank space above or below a list's rows.
     */
    public static View createPaddingView(Context context) {
        return createSpacer(context, 10);
    }

    private static View createSpacer(Context context, int heightDp) {
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, heightDp)));
        return view;
    }

    // e.g. 2016-03-08
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    // e.g. 2016年3月
    public static String formatMonth(long time) {
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(new Date(time));
    }

    // e.g. 08
    public static String formatDay(long time) {
        return new SimpleDateFormat("dd", Locale.CHINA).format(new Date(time));
    }

    // e.g. 星期二
    public static String formatWeek(long time) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date(time));
    }

    // e.g. 14:05
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * A duration in milliseconds as mm:ss, e.g. 83000 gives "01:23".
     */
    public static String format(long millis) {
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    /**
     * A point in time (a boxed timestamp such as a finish time) as date and time, e.g.
     * "03-08 14:05".
     */
    public static String format(Long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * Copies the file at from to the path to, replacing it. A failure is only logged.
     */
    public static void copyFile(String from, String to) {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
