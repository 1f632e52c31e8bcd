/*
 * Posted when the progress ticker passes the duration; it pauses playback and deselects the play
 * button, so the next tap replays.
 */
package com.zalbevia.teacher.activity;

/**
 * 播放到结尾时暂停
 */
class PlaybackEndRunnable implements Runnable {
    final ProgressTimerTask task;

    PlaybackEndRunnable(ProgressTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.pausePlayback();
        task.activity.playButton.setSelected(false);
    }
}
