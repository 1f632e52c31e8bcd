package com.zalbevia.player;

import android.media.MediaPlayer;

import com.google.android.exoplayer.ExoPlaybackException;

/**
 * The audio side of a player: message 1 sets the volume (a Float, 0 to 1), as ExoPlayer's audio
 * renderer does. Other messages are ignored.
 */
public class AudioRenderer {
    private final MediaPlayer mediaPlayer;

    AudioRenderer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == 1) {
            float volume = (Float) message;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
