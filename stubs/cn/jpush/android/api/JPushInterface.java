// Stand-in for JPush's client API (cn.jpush.android.api.JPushInterface), which can't be had here.
// It sends and receives nothing; it records what the app asked. A push reaches the app as the
// broadcast ACTION_NOTIFICATION_OPENED with the EXTRA_* strings, which JPushReceiver is
// registered for in the manifest.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** What was asked, for tests. */
    public static boolean debugMode;
    public static boolean initialized;
    public static String alias;
    /** Class name of the screen last resumed; null after onPause. */
    public static String resumedPage;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        resumedPage = null;
    }

    /** Records the alias and answers the callback, if any, with 0 (success). */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }
}
