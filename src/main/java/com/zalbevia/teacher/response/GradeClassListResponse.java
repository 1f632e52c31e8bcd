/*
 * Network response carrying a list of Clazz entries in the classes field, with no count.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.Clazz;

import java.util.ArrayList;

public class GradeClassListResponse extends BaseResponse {

    public ArrayList<Clazz> classes;
}
