/*
 * Handles the choice in the avatar source dialog. Item 0 opens the camera and item 1 opens a
 * content picker for any image type, each started for a result the activity receives. Any other
 * index does nothing.
 */
package com.zalbevia.teacher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalbevia.teacher.manager.ImageLoader;

import java.io.File;

class ClassInfoAvatarPickListener implements DialogInterface.OnClickListener {
    final ClassInfoAvatarPickClickListener parent;

    ClassInfoAvatarPickListener(ClassInfoAvatarPickClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // The camera writes the photo to the cache file, where onActivityResult expects it.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageLoader.getInstance().getTempAvatarPath())));
            // Code 9001 marks the camera result and 9002 the gallery result, so the two returns
            // can be told apart.
            parent.activity.startActivityForResult(intent, 9001);
        } else if (which == 1) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            parent.activity.startActivityForResult(intent, 9002);
        }
    }
}
