/*
 * Data object for a teacher profile that also carries a token string, with codes for sex, status
 * and role.
 */
package com.zalbevia.teacher.response.vo;

public class Teacher {
    public static final byte SEX_MALE = 0;
    public static final byte SEX_FEMALE = 1;
    public static final byte STATUS_DELETED = -1;
    public static final byte STATUS_NORMAL = 1;

    public static final byte ROLE_NORMAL = 1;

    public int id;
    public Byte role;
    public String name;
    public String alias;
    public String portraitUrl;
    public Byte sex;
    /**
     * As a primitive it defaults to 0 when unset, which is neither STATUS_DELETED nor
     * STATUS_NORMAL.
     */
    public byte status;
    public Long birthday;
    public String mobile;
    public String token;
}
