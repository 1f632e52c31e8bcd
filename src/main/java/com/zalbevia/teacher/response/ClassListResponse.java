/*
 * Network response holding a list of Clazz entries and a separate totalCount value from the
 * server.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.Clazz;

import java.util.ArrayList;

public class ClassListResponse extends BaseResponse {

    public int totalCount;
    public ArrayList<Clazz> clazzList;

}
