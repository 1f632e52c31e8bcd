/*
 * Completion callback that playFile attaches to its MediaPlayer; when playback reaches the end it
 * posts a Messages.PauseEvent through EventBus.getInstance().
 */
package com.zalbevia.teacher.manager;

import android.media.MediaPlayer;

import com.zalbevia.teacher.event.Messages;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaManager owner;

    CompletionListener(MediaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        EventBus.getInstance().post(new Messages.PauseEvent());
    }
}
