package com.zalbevia.teacher.activity;

class RecordVideoCameraInitRunnable implements Runnable {

    final RecordVideoActivity activity;

    RecordVideoCameraInitRunnable(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The camera is initialized before the preview starts on the activity's surface holder.
        activity.videoManager.initCamera();
        activity.videoManager.startPreview(activity.surfaceHolder);
    }

}
