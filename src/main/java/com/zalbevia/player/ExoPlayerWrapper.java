package com.zalbevia.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * Video player over android.media.MediaPlayer, in the shape the views use: prepare() loads the
 * media in the background, and a seek or playWhenReady given before it is ready is applied once it
 * is.
 */
public class ExoPlayerWrapper {

    /**
     * Gives the player its media.
     */
    public interface RendererBuilder {
        void buildRenderers(MediaPlayer mediaPlayer) throws IOException;
    }

    private final RendererBuilder rendererBuilder;
    private final PlayerControl playerControl;
    final MediaPlayer mediaPlayer;
    boolean prepared;
    boolean playWhenReady;
    /**
     * Position asked for before the player was ready, in milliseconds.
     */
    long pendingPosition;
    /**
     * Position of a seek the media player has not finished, or -1. It is reported as the current
     * position meanwhile, as ExoPlayer does.
     */
    long seekingPosition = -1;

    public ExoPlayerWrapper(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        this.playerControl = new PlayerControl(this);
        this.mediaPlayer = new MediaPlayer();
    }

    /**
     * A media that cannot be opened is only logged; the player then never becomes ready.
     */
    public void prepare() {
        try {
            rendererBuilder.buildRenderers(mediaPlayer);
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            mediaPlayer.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void seekTo(long position) {
        if (prepared) {
            seekingPosition = position;
            mediaPlayer.seekTo((int) position);
        } else {
            pendingPosition = position;
        }
    }

    public long getCurrentPosition() {
        if (!prepared) {
            return pendingPosition;
        }
        return seekingPosition >= 0 ? seekingPosition : mediaPlayer.getCurrentPosition();
    }

    /**
     * True while playback is wanted, also before the player is ready.
     */
    public boolean isPlaying() {
        return playWhenReady;
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }

    public PlayerControl getPlayer() {
        return playerControl;
    }
}
