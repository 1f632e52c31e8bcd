/*
 * Data object for a grade: id, orgranizationId, type, info, status, an idx order value and
 * creation time.
 */
package com.zalbevia.teacher.response.vo;

public class Grade {
    public int id;
    public int orgranizationId;
    public byte type;
    public String info;
    public Byte status;// enum_status
    public int idx;
    public long createTime;
}
