/*
 * Network response that gives back a single portrait URL string.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;

public class PortraitUploadResponse extends BaseResponse {
    public String portraitUrl;
}
