/*
 * Data object for a homework built from a book. Every field is boxed or an object, so unset values
 * stay null, and topics and questions are referenced by id lists.
 */
package com.zalbevia.teacher.response.vo;

import java.util.ArrayList;

public class BookHomework {

    public Integer bookId;
    public Integer fullScore;
    public Byte hwType;
    public Integer gradeId;
    public String title;
    public String hwDesc;
    public String audioFilePath;
    public ArrayList<Integer> topicIds;
    public ArrayList<Integer> questionIdList;
    public Integer playConfig;
    public Integer translateConfig;
    public Integer showOtherConfig;
    public Integer length;
}
