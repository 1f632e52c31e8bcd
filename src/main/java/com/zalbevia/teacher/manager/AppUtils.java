/*
 * Static helpers that read manifest meta-data and package info and build paths under the
 * app-specific external storage. The meta-data getters cache their value in a static field. The
 * directory getters create their folders on demand. The cache helpers measure and wipe the
 * downloads folder together with the ImageLoader cache. The update download id is kept in the
 * com_tiantian_teacher preferences through JsonUtil.
 */
package com.zalbevia.teacher.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.zalbevia.teacher.TeacherApp;
import com.zalbevia.util.JsonUtil;
import com.zalbevia.util.TimeFormatter;

import java.io.File;

public class AppUtils {

    private static Boolean debugFlag = null;

    private static String baseUrl = null;

    private static String webUrl = null;

    private static String wxAppId = null;

    /**
     * Reads the ISDEBUG boolean from the application meta-data, defaulting to false when the key
     * is absent, and caches it for the life of the process.
     */
    public static boolean isDebug(Context context) {
        if (debugFlag == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                debugFlag = info.metaData.getBoolean("ISDEBUG", false);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return debugFlag;
    }

    /**
     * The cache holds only once a non-null value is read, so a missing BASE_URL key is looked up
     * again on every call; getWebUrl and getWxAppId behave the same way.
     */
    public static String getBaseUrl(Context context) {
        if (baseUrl == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                baseUrl = info.metaData.getString("BASE_URL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return baseUrl;
    }

    public static String getWebUrl(Context context) {
        if (webUrl == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                webUrl = info.metaData.getString("WEB_URL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return webUrl;
    }

    /**
     * Version name and code come from the package's PackageInfo, which is fetched fresh on each
     * call.
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = loadPackageInfo(context);
        return packageInfo.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = loadPackageInfo(context);
        return packageInfo.versionCode;
    }

    private static PackageInfo loadPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    public static String getWxAppId(Context context) {
        if (wxAppId == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                wxAppId = info.metaData.getString("WX_APP_ID");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return wxAppId;
    }

    public static String getDownloadDir() {
        // Resolves to the app's private Downloads folder on external storage. getHwDir,
        // getHwUploadDir, getUploadDir and the cache helpers all build on it.
        return TeacherApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getExternalCacheDirPath() {
        // The trailing slash lets callers append a file name directly.
        return TeacherApp.getInstance().getExternalCacheDir().getAbsolutePath() + "/";
    }

    public static String getHwDir() {
        String hwDir = getDownloadDir() + "/hw/";

        File file = new File(hwDir);
        // mkdirs creates every missing parent; its result is not checked, so the path is returned
        // even if creation failed.
        if (!file.isDirectory()) {
            file.mkdirs();
        }

        return hwDir;
    }

    public static String getHwUploadDir() {
        // Builds the same downloads/hw/upload/ path as getUploadDir.
        String uploadDir = getDownloadDir() + "/hw/upload/";

        File file = new File(uploadDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }

        return uploadDir;
    }

    public static String getCacheSizeText() {
        // Adds the byte size of the downloads folder to the ImageLoader cache size and formats the
        // total as text.
        return TimeFormatter.formatSize(JsonUtil.getFolderSize(new File(getDownloadDir())) + ImageLoader.getInstance().getCacheSize());
    }

    public static void clearCache() {
        // Wipes the downloads folder through JsonUtil, then the ImageLoader cache, which are the
        // same two sources getCacheSizeText measures.
        JsonUtil.deleteFolder(getDownloadDir(), false);
        ImageLoader.getInstance().clearCache();
    }

    public static String getUploadDir() {
        String uploadDir = getDownloadDir() + "/hw/upload/";

        File file = new File(uploadDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }

        return uploadDir;
    }

    public static String getPackageName(Context context) {
        PackageInfo packageInfo = loadPackageInfoQuietly(context);
        return packageInfo.applicationInfo.packageName;
    }

    /**
     * Not cached, so the meta-data is read on every call; returns null when the package lookup
     * fails.
     */
    public static String getCustomConfigId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData.getString("CUSTOM_CONFIG_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;

    }

    private static PackageInfo loadPackageInfoQuietly(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    public static void setUpdateDownloadId(Context context, long id) {
        // Stored as a long under UPDATE_DOWNLOAD_ID in the com_tiantian_teacher preferences.
        JsonUtil.put(context, "com_tiantian_teacher", "UPDATE_DOWNLOAD_ID", id);
    }

    public static long getUpdateDownloadId(Context context) {
        // Returns -1 when no id has been stored.
        return JsonUtil.getLong(context, "com_tiantian_teacher", "UPDATE_DOWNLOAD_ID", -1L);
    }

}
