/*
 * Data object for one student's copy of a homework. It holds ids, timing, a status code, text and
 * audio comments, scores, a medal type and two client-side flags.
 */
package com.zalbevia.teacher.response.vo;

public class StudentHomework {
    public static final byte STATUS_DELETED = -1;
    public static final byte STATUS_PUBLISHED = 1;//进行中
    public static final byte STATUS_FINISHED = 2;//已完成
    public static final byte STATUS_JUDGED = 3;//已批阅
    public static final byte STATUS_ABANDON = 4;//已放弃

    public int id;
    public Student student;
    public Teacher teacher;
    public Integer classId;
    public int homeworkId;
    public String title;
    public Byte type;
    public Integer teacherId;
    public long publishTime;
    public long deadlineTime;
    /**
     * Holds a STATUS_ code; as a primitive, an unset value is 0, which matches none of them.
     */
    public byte status;
    /**
     * Boxed timestamps that may be null, unlike publishTime and deadlineTime.
     */
    public Long finishTime;
    public Long judgeTime;
    public String comment;
    public MediaData audioCmtData;
    public Integer score;
    public Integer fullScore;
    public Integer suggestScore;
    public Integer medalType;
    public int classHomeworkId;
    public int studentId;
    public Long lastRemindTime;

    public boolean isSelected;
    public boolean isRejectable;
}
