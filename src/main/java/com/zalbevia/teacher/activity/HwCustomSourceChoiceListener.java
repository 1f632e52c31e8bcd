/*
 * Handles the pick-source dialog, first deleting any old topic image. Index 0 requests permission
 * and then captures with the camera into that image file. Index 1 opens a content picker for
 * images with request code 10002.
 */
package com.zalbevia.teacher.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class HwCustomSourceChoiceListener implements DialogInterface.OnClickListener{

    final HwCustomPickSourceListener parent;

    HwCustomSourceChoiceListener(HwCustomPickSourceListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File imageFile = new File(parent.activity.pathManager.getTopicImagePath());
        if ( imageFile.exists() ) imageFile.delete();
        if ( which == 0 ) {
            parent.activity.requestPermission(new HwCustomCameraCallback(this, imageFile));
        } else if ( which==1 ) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            parent.activity.startActivityForResult(intent, 10002);
        }
    }
}
