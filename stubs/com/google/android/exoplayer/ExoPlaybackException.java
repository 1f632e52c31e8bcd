// Stand-in for ExoPlayer v1's com.google.android.exoplayer.ExoPlaybackException (not served);
// playback itself runs over android.media.MediaPlayer in com.zalbevia.player.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
}
