/*
 * Data object for a student profile; isSelected is an extra flag that defaults to false.
 */
package com.zalbevia.teacher.response.vo;

public class Student {
    public int id;
    public String portraitUrl;
    public String name;
    public String alias;
    public Byte sex;
    public long birthday;
    public Byte status;
    public String mobile;
    public int clazzId;

    public boolean isSelected;
}
