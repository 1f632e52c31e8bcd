package com.zalbevia.player;

import android.media.MediaPlayer;

/**
 * Once the media player has finished a seek, the player reports its position again.
 */
class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final ExoPlayerWrapper player;

    PlayerSeekCompleteListener(ExoPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        player.seekingPosition = -1;
    }
}
