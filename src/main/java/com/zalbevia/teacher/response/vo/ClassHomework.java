/*
 * Data object for one homework assigned to one class. It carries ids, nested Homework and Clazz
 * objects, timing fields and per-status student counts.
 */
package com.zalbevia.teacher.response.vo;

public class ClassHomework {
    public int id;
    public int homeworkId;
    public Homework homework;

    public int teacherId;
    public int classId;
    public Clazz clazz;

    public String title;

    public long createTime;
    public byte status;
    /**
     * Boxed, so it can be null, unlike the primitive createTime and judgeTime.
     */
    public Long deadlineTime;
    public long judgeTime;

    //finishedCount + giveupCount = 已完成
    //judgedCount < finishedCount = 待批阅
    public int unfinishedCount;
    public int finishedCount;
    public int judgedCount;
    public int giveupCount;
}
