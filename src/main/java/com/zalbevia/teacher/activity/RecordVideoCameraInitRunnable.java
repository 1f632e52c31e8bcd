package com.zalbevia.teacher.activity;

class RecordVideoCameraInitRunnable implements Runnable {

    final RecordVideoActivity activity;

    RecordVideoCameraInitRunnable(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // startPreview opens the camera, then starts the preview on the activity's surface holder.
        activity.videoManager.startPreview(activity.surfaceHolder);
    }

}
