// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which can't be had here.
// Nothing is sent; it records the screen last resumed.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Class name of the screen last resumed; null after onPause. */
    public static String resumedPage;

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        resumedPage = null;
    }
}
