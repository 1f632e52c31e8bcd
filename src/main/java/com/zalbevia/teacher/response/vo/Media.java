/*
 * Holds a media kind, AUDIO or VIDEO, together with a VideoView reference.
 */
package com.zalbevia.teacher.response.vo;

import com.zalbevia.view.VideoView;

public class Media {
    public static final byte AUDIO = 1;
    public static final byte VIDEO = 2;

    public byte type;
    public VideoView videoView;
}
