package com.zalbevia.teacher.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalbevia.teacher.manager.ImageLoader;

import java.io.File;

/**
 * Item 0 takes a photo into the temp portrait path (request 9001), item 1 picks one from the
 * gallery (request 9002). Started from the fragment, so MyInfoFragment gets the result.
 */
class PhotoSourceClickListener implements DialogInterface.OnClickListener {

    final AvatarClickListener parent;

    PhotoSourceClickListener(AvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageLoader.getInstance().getTempPortraitPath())));
            parent.fragment.startActivityForResult(intent, 9001);
        } else if (which == 1) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            parent.fragment.startActivityForResult(intent, 9002);
        }
    }
}
