/*
 * A periodic check that stops MediaManager playback once the player position passes the timeline's
 * stop value.
 */
package com.zalbevia.teacher.manager;

import com.zalbevia.teacher.response.vo.Timeline;

import java.util.TimerTask;

class TimelineStopTask extends TimerTask {

    final MediaManager owner;
    final Timeline timeline;

    TimelineStopTask(MediaManager mediaManager, Timeline timeline) {
        this.owner = mediaManager;
        this.timeline = timeline;
    }

    @Override
    public void run() {
        // The player's position is in milliseconds; a position equal to stop does not yet stop
        // playback.
        if (owner.player != null && owner.player.getCurrentPosition() > timeline.stop) {
            owner.stopPlayback();
        }
    }
}
