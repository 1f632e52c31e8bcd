/*
 * Network response carrying a list of StudentHomework entries, each with its own status and
 * scores.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.StudentHomework;

import java.util.ArrayList;

public class StudentHwListResponse extends BaseResponse {

    public ArrayList<StudentHomework> studentHwList;
}
