/*
 * Data object for an organization: name, info, address, mobile, logo URL, status and creation
 * time.
 */
package com.zalbevia.teacher.response.vo;

public class Organization {
    public int id;
    public Byte status;
    public String info;
    public String name;
    public String address;
    public String mobile;
    public long createTime;
    public String logoUrl;
}
