/*
 * Permission callback for the record-video dialog. Once permission is granted it shows a toast and
 * deletes any existing topic video file. For item 0 it then sets isVideo and launches
 * RecordVideoActivity, which writes to the topic video path.
 */
package com.zalbevia.teacher.activity;

import java.io.File;

import com.zalbevia.util.PermissionHelper;

class HwCustomRecordVideoCallback implements PermissionHelper.PermissionCallback{

    /**
     * Index of the dialog item that was picked; only 0 launches recording, but the old video is
     * deleted for any index.
     */
    private final int which;

    final HwCustomRecordVideoChoiceListener parent;

    HwCustomRecordVideoCallback(HwCustomRecordVideoChoiceListener parent, int which){
        this.parent = parent;
        this.which = which;
    }

    @Override
    public void onGranted(int requestCode) {
        parent.parent.activity.showToast("拍摄视频(请横屏拍摄)");
        File videoFile = new File(parent.parent.activity.pathManager.getTopicVideoPath());
        if ( videoFile.exists() ) videoFile.delete();
        if (which == 0) {
            parent.parent.activity.isVideo = true;
            RecordVideoActivity.launch(parent.parent.activity, parent.parent.activity.pathManager.getTopicVideoPath());
        }
    }

    @Override
    public void onDenied(int requestCode) {

    }
}
