/*
 * Click handler that deletes the topic image and video files if they exist, clears hasMedia and
 * shows the choice views again. This returns the custom homework screen to its state with no
 * media.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.io.File;

class HwCustomClearMediaListener implements View.OnClickListener {

    private final HwCustomActivity activity;

    HwCustomClearMediaListener(HwCustomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File imageFile = new File(activity.pathManager.getTopicImagePath());
        if ( imageFile.exists() ) imageFile.delete();
        File videoFile = new File(activity.pathManager.getTopicVideoPath());
        if ( videoFile.exists() ) videoFile.delete();

        activity.hasMedia = false;
        activity.showChoiceViews();
    }
}
