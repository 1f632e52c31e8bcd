/*
 * Data object for a class: status, grade, teacher, timing, counts, students and books, plus
 * client-side fields marking the current class and current lesson.
 */
package com.zalbevia.teacher.response.vo;

import java.util.List;

public class Clazz {
    public static final Byte STATUS_DELETED = -1;
    public static final Byte STATUS_NORMAL = 1;
    public int id;
    /**
     * Boxed, so it may be null; STATUS_DELETED and STATUS_NORMAL are the two values defined here.
     */
    public Byte status;
    public Grade grade;
    public int gradeId;

    public Teacher teacher;
    /**
     * Boxed teacher id that may be null, kept alongside the nested teacher object.
     */
    public Integer teacherId;

    public Long createTime;
    public Long startTime;
    public Long stopTime;
    public int studentCount;
    public String info;
    public String invitationCode;
    public String portraitUrl;
    //完成了的作业的量，用于 班级列表 显示
    public int classHwCount;
    public int finishedCount;//已完成但没有批阅的作业总量；
    public List<ClassStudent> classStudents;
    public List<Book> books;
    public ClassHomework lastClassHomework;

    //客户端状态
    public boolean isChecked = false; //用于粗体显示; 区分当前班级

    //当前节数
    public Integer currentLessonId;



}
