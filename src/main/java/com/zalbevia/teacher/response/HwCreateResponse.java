/*
 * Minimal network response whose only added field is an int id.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;

public class HwCreateResponse extends BaseResponse {
    public int id; // 返回的homeworkId
}
