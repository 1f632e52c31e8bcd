package com.zalbevia.teacher.response.vo;

/**
 * A question's segment of the topic media, in milliseconds.
 */
public class Timeline {
    public int start;
    public int stop;
}
