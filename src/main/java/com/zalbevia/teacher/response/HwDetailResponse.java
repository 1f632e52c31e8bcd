/*
 * Network response wrapping one Homework, which nests its topics and their questions.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.Homework;

public class HwDetailResponse extends BaseResponse {

    public Homework homework;
}
