/*
 * Data object for one topic: a type code, titles, texts and media URLs, its questions and
 * TopicContents, and a client-side check flag.
 */
package com.zalbevia.teacher.response.vo;

import java.util.ArrayList;

public class Topic {
    public static final byte TYPE_IMAGE_HORIZONTAL = 1;    //横看
    public static final byte TYPE_DUB_VIDEO = 2; //影视配音
    public static final byte TYPE_CLICK_READ = 3;    //点读
    public static final byte TYPE_CHILDREN_SONG_VIDEO = 4;    //儿歌视频
    public static final byte TYPE_CHILDREN_SONG_AUDIO = 5;    //儿歌音频
    public static final byte TYPE_NO_MEDIA = 6; // 听力没有媒体
    public static final byte TYPE_IMAGE_VERTICAL = 7;//竖看
    public static final byte TYPE_SELECTION = 8;//选择题
    public static final byte TYPE_QA = 9; //问答题

    public int id;
    public byte status;
    /**
     * Holds a Topic TYPE_ code. These numbers differ from the Homework and Book codes for similar
     * kinds; for example, click read is 3 here but 6 in Homework.
     */
    public byte type;
    public String nativeTitle;//前端使用标题
    public String foreignTitle;//前端使用标题
    /**
     * Stored as its own field; nothing here derives it from the questions list.
     */
    public int questionCount;
    public String audioUrl;
    public String mediaUrl;
    public String imgUrl;
    public long createTime;
    public String foreignText;
    public String nativeText;

    public ArrayList<Question> questions;
    public TopicContents topicContents;

    public boolean isChecked;
}
