package com.zalbevia.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Opens a local media file for the player. The field audioRenderer is the audio side of the last player
 * built, which takes messages (1 = volume).
 */
public class ExoRendererBuilder implements ExoPlayerWrapper.RendererBuilder {
    private final Context context;
    private final Uri uri;
    public AudioRenderer audioRenderer;

    /**
     * The user agent is only of use for network media; files need none.
     */
    public ExoRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(MediaPlayer mediaPlayer) throws IOException {
        audioRenderer = new AudioRenderer(mediaPlayer);
        mediaPlayer.setDataSource(context, uri);
    }
}
