/*
 * Data object for a book with its lessons, plus type codes for the kinds of book a homework can
 * use.
 */
package com.zalbevia.teacher.response.vo;

import java.util.ArrayList;

public class Book {
    //老师作业中书的类型
    public static final Byte TYPE_HORIZONTAL_IMAGE_READ = 1;//横看图文朗读
    public static final Byte TYPE_DUB = 2;//配音
    public static final Byte TYPE_CLICK_READ = 3;    //点读
    /**
     * Codes 1-3 and 7 are declared as boxed Byte, while 4-6 are primitive byte.
     */
    public static final byte TYPE_CHILDREN_SONG = 4; //儿歌
    public static final byte TYPE_TEXT_READ = 5; //文本朗读
    public static final byte TYPE_VERTICAL_IMAGE_READ = 6;//竖看图文朗读
    public static final Byte TYPE_MIX = 7;//混合

    public int id;
    public String info;

    public long createTime;
    public byte status;

    public ArrayList<Lesson> lessons;
}
