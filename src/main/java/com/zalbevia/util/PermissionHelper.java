package com.zalbevia.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permissions by request code. Request code 4 is the camera, which also records sound
 * when it films. Before Android 6 (API 23) permissions are granted at install, so the callback
 * runs at once.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted(int requestCode);

        void onDenied(int requestCode);
    }

    private static final int REQUEST_CAMERA = 4;

    /**
     * Grants at once when every permission of the code is held; otherwise asks, and the answer
     * reaches the activity's onRequestPermissionsResult, which passes it to handleResult.
     */
    public static void request(Activity activity, int requestCode, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = permissionsFor(requestCode);
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(permissions, requestCode);
                    return;
                }
            }
        }
        callback.onGranted(requestCode);
    }

    /**
     * Granted only when every asked permission was granted; an empty result (the request was
     * interrupted) counts as denied.
     */
    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                    PermissionCallback callback) {
        if (grantResults.length == 0) {
            callback.onDenied(requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(requestCode);
                return;
            }
        }
        callback.onGranted(requestCode);
    }

    private static String[] permissionsFor(int requestCode) {
        if (requestCode == REQUEST_CAMERA) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
        return new String[0];
    }
}
