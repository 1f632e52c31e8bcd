/*
 * Network response bundling one StudentHomework, the related Homework, a list of preset
 * DefaultComment entries, and a hwChecksum string returned beside them.
 */
package com.zalbevia.teacher.response;

import com.zalbevia.network.BaseResponse;
import com.zalbevia.teacher.response.vo.DefaultComment;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.StudentHomework;

import java.util.List;

public class HwInfoResponse extends BaseResponse {

    public StudentHomework studentHomework;
    public List<DefaultComment> defaultComments;
    public Homework homework;
    public String hwChecksum;
}
