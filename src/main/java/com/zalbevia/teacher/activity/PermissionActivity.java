/*
 * Activity base that holds one pending permission callback between a request and its result.
 * requestPermission stores the callback and passes it to PermissionHelper with the value 4. When
 * the result arrives it goes to the helper and the callback is cleared, so a result with no
 * pending callback is ignored. A second request made before the result replaces the first
 * callback.
 */
package com.zalbevia.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.zalbevia.util.PermissionHelper;

public class PermissionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private PermissionHelper.PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void requestPermission(final PermissionHelper.PermissionCallback callback){
        permissionCallback = callback;
        PermissionHelper.request(this, 4, permissionCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        if(permissionCallback != null){
            PermissionHelper.handleResult(this, requestCode, permissions, grantResults, permissionCallback);
            permissionCallback = null;
        }
    }
}
