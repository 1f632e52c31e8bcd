/*
 * Network response that carries only a list of GradeBook entries, with no count.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.GradeBook;

import java.util.ArrayList;

public class GradeBookListResponse extends BaseResponse{
    public ArrayList<GradeBook> gradeBooks;
}
