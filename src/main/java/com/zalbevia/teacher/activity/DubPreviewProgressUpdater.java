/*
 * Runnable posted by the poll timer that refreshes lrcAdapter and scrolls lrcList to the new
 * position; it runs on the handler's thread, not the timer's.
 */
package com.zalbevia.teacher.activity;

class DubPreviewProgressUpdater implements Runnable{

    private final DubPreviewPollTimer timer;

    private final int position;

    DubPreviewProgressUpdater(DubPreviewPollTimer timer, int position){
        this.timer = timer;
        this.position = position;
    }

    @Override
    public void run() {
        timer.activity.lrcAdapter.notifyDataSetChanged();
        timer.activity.lrcList.setSelection(position);
    }
}
