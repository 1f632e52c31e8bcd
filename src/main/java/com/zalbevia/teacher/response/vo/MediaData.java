package com.zalbevia.teacher.response.vo;

public class MediaData {
    public String mediaUrl;
    /**
     * Length in milliseconds; boxed, so it is null when the server sends none.
     */
    public Integer length;
}
