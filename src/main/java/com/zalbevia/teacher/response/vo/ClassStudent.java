/*
 * Data object for a student's membership in a class. It holds the nested Student and Clazz, totals
 * and counts, and a displayType that chooses between score and finish count.
 */
package com.zalbevia.teacher.response.vo;

public class ClassStudent {
    //总分
    public Integer score = 0;

    public int id;

    //关联的对象
    public Student student;
    public Clazz clazz;

    public Byte status; // 是否删除
    public String teacherName;

    //老师是否为孩子点赞
    public Boolean isTeacherRewarded;

    /**
     * 该生在班级中的学号
     */
    public int sequence;

    public Integer finishedCount;
    public Integer judgedCount;
    public Integer timeoutCount ;

    //统计答题总时长
    public int answerLength;
    public int unfinishedCount;

    public static final Byte DISPLAY_STAR = 0;//显示总分
    public static final Byte DISPLAY_FINISH_COUNT = 1;//显示完成数
    /**
     * Holds DISPLAY_STAR or DISPLAY_FINISH_COUNT; as a primitive it defaults to 0, which is
     * DISPLAY_STAR.
     */
    public byte displayType;

    /**
     * Starts the boxed counters at 0 so a fresh object has no null counts; score is already set at
     * its declaration.
     */
    public ClassStudent() {
        finishedCount = 0;
        judgedCount = 0;
        timeoutCount = 0;
    }

}
