/*
 * Tracks a VideoView with its playing flag and current position.
 */
package com.zalbevia.teacher.response.vo;

import com.zalbevia.view.VideoView;

public class Video {
    public VideoView videoView;

    public boolean isPlaying;

    public long curPosition;
}
