package com.zalbevia.player;

import android.media.MediaPlayer;

/**
 * Applies the seek and playWhenReady that were asked for while the media loaded.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final ExoPlayerWrapper player;

    PlayerPreparedListener(ExoPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.prepared = true;
        if (player.pendingPosition > 0) {
            player.seekingPosition = player.pendingPosition;
            mediaPlayer.seekTo((int) player.pendingPosition);
        }
        if (player.playWhenReady) {
            mediaPlayer.start();
        }
    }
}
