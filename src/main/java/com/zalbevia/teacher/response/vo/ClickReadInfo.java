package com.zalbevia.teacher.response.vo;

/**
 * A question's click area on its page image, as fractions (0 to 1) of the image's width and height.
 */
public class ClickReadInfo {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
