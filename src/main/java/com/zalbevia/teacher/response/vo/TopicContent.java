/*
 * One content item of a topic. The type field picks TEXT, IMAGE, AUDIO or VIDEO, alongside
 * separate text and URL fields.
 */
package com.zalbevia.teacher.response.vo;

public class TopicContent {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_VIDEO = 4;

    public String text;
    public String imageUrl;
    public String audioUrl;
    public String videoUrl;

    public int type;
}
