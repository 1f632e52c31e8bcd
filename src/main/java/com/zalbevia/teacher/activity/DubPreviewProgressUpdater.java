package com.zalbevia.teacher.activity;

/**
 * Runs on the handler's thread: redraws the lyric list and scrolls it to the current line.
 */
class DubPreviewProgressUpdater implements Runnable{

    private final DubPreviewPollTimer timer;

    private final int progress;

    DubPreviewProgressUpdater(DubPreviewPollTimer timer, int progress){
        this.timer = timer;
        this.progress = progress;
    }

    @Override
    public void run() {
        timer.activity.lrcAdapter.notifyDataSetChanged();
        timer.activity.lrcList.setSelection(progress);
    }
}
