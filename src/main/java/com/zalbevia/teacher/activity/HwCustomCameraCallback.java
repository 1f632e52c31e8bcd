/*
 * Permission callback that, once permission is granted, launches the camera with the given file as
 * its output. It starts the capture with request code 10001 on the custom homework activity.
 */
package com.zalbevia.teacher.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import com.zalbevia.util.PermissionHelper;

class HwCustomCameraCallback implements PermissionHelper.PermissionCallback{

    final HwCustomSourceChoiceListener parent;

    final File file;

    HwCustomCameraCallback(HwCustomSourceChoiceListener parent, File file){
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void onGranted(int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.file));
        // Reaches the activity through the source choice listener and then its pick-source
        // listener.
        this.parent.parent.activity.startActivityForResult(intent, 10001);
    }

    @Override
    public void onDenied(int requestCode) {

    }
}
