/*
 * Network response with the same shape as ClassListResponse: a totalCount and a list of Clazz.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.Clazz;

import java.util.ArrayList;

public class RCClassListResponse extends BaseResponse {
    public int totalCount;
    public ArrayList<Clazz> clazzList;
}
