/*
 * One option of a choice question; isAnswer is boxed, so it may be null.
 */
package com.zalbevia.teacher.response.vo;

public class QuestionSelection {
    public String id;
    //显示的内容
    public String text;
    public String imageUrl;
    public String audioUrl;
    public Boolean isAnswer;//是否是答案
}
