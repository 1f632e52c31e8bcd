package com.zalbevia.teacher.receiver.vo;

/**
 * Jpush 消息中 extras 字段解析后的内容
 */
public class BasePushResponse {
    // 推送消息的类别
    public static final int STUDENT_FINISH_HW = 1; // 学生完成作业
    public static final int CLASS_FINISH_HW = 2; // 截止时间已过， 作业自动完成


    public int type; // 以上几种

    /**
     * Filled from the notification alert by JPushReceiver, not from the extras JSON.
     */
    public String alert; // 用户传递的信息
    public boolean isValid; // 是否有效
}
