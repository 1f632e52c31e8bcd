/*
 * Network response whose only payload is the Teacher object, which includes a token field.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.Teacher;

public class LoginResponse extends BaseResponse{
    public Teacher teacher;
}
