/*
 * Network response with a URL, a title and a description string for sharing.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;

public class ShareInfoResponse extends BaseResponse {
    public String url;
    public String title;
    public String desc;
}
