/*
 * Network response pairing a Teacher with an Organization record, each held as a nested object.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.Organization;
import com.zalbevia.teacher.response.vo.Teacher;

public class TeacherInfoResponse extends BaseResponse {

    public Teacher teacher;
    public Organization organization;
}
