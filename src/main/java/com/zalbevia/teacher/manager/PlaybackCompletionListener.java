/*
 * When the player finishes, posts a PauseEvent on the shared EventBus; the MediaManager passed in
 * is kept but not read here.
 */
package com.zalbevia.teacher.manager;

import android.media.MediaPlayer;

import com.zalbevia.teacher.event.Messages;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaManager owner;

    PlaybackCompletionListener(MediaManager mediaManager) {
        this.owner = mediaManager;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        EventBus.getInstance().post(new Messages.PauseEvent());
    }
}
