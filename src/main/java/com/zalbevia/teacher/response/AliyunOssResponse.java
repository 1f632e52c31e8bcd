/*
 * Network response holding a token, a bucket name and a file name for Aliyun OSS access.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;

public class AliyunOssResponse extends BaseResponse {
    public String token;
    public String bucketName;
    public String fileName;
}
