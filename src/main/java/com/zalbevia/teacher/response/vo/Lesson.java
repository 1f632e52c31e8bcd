/*
 * Data object for one lesson of a book, with its topics and two client-side flags for expansion
 * and selection.
 */
package com.zalbevia.teacher.response.vo;

import java.util.ArrayList;

public class Lesson {
    public int id;

    public int bookId;

    public String info;

    public Byte status;

    public int idx;

    public long createTime;

    public boolean isExpanded;

    public ArrayList<Topic> topics;

    public boolean isChecked;
}
