/*
 * Click handler that deletes the recorded description audio file if it exists, stops playback
 * through audioManager and refreshes the record view.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import java.io.File;

class HwPublishDeleteRecordListener implements View.OnClickListener{
    private final HwPublishActivity activity;

    HwPublishDeleteRecordListener(HwPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File f = new File( activity.pathManager.getHwDescPath() );
        if (f.exists()) {
            f.delete();
        }
        activity.audioManager.stopPlayback();
        activity.updateRecordView();
    }
}
