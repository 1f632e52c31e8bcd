/*
 * Network response holding the Student entries, typed as List rather than ArrayList.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.Student;

import java.util.List;

public class StudentListResponse extends BaseResponse {
    public List<Student> studentList;
}
