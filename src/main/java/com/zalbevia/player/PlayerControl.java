/*
 * Sets the wrapper's playWhenReady flag for play and pause, so a start asked for before the media
 * is ready takes effect once it is.
 */
package com.zalbevia.player;

/**
 * The play/pause control of an ExoPlayerWrapper.
 */
public class PlayerControl {
    final ExoPlayerWrapper player;

    PlayerControl(ExoPlayerWrapper player) {
        this.player = player;
    }

    public void start() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }
}
