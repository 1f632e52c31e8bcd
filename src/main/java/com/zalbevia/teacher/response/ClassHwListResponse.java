/*
 * Network response holding a teacher id, a separate totalCount and a list of ClassHomework
 * entries.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.ClassHomework;

import java.util.ArrayList;

public class ClassHwListResponse extends BaseResponse {

    public int teacherId;
    public int totalCount;
    public ArrayList<ClassHomework> classHwList;
}
