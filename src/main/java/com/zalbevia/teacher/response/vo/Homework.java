/*
 * Data object for a homework definition. It holds type and mode codes, topics, status, a cover and
 * an audio description, and iFlytek thresholds and mapping values for the machine score.
 */
package com.zalbevia.teacher.response.vo;

import java.util.ArrayList;

public class Homework {
    /**
     * TYPE_HOMEWORK shares the value 1 with TYPE_IMAGE_HORIZONTAL_READ, so the two cannot be told
     * apart by value alone.
     */
    public static final byte TYPE_HOMEWORK = 1;
    //老师Homework中定义的type;
    public static final byte TYPE_IMAGE_HORIZONTAL_READ = 1; //横看图文朗读
    public static final byte TYPE_IMAGE_RECORD_VIDEO = 3; //图文录制视频
    public static final byte TYPE_DUB_MERGE = 4; //配音合成
    public static final byte TYPE_VIDEO_RECORD_VIDEO = 5; //影视录制视频
    public static final byte TYPE_CLICK_READ = 6; //点读机
    public static final byte TYPE_CHILDREN_SONG_VIDEO = 7;//儿歌视频
    public static final byte TYPE_CHILDREN_SONG_AUDIO = 8;//儿歌音频
    public static final byte TYPE_TEXT_READ = 9; //文本朗读
    public static final byte TYPE_IMAGE_VERTICAL_READ = 10;    //竖看图文朗读
    public static final byte TYPE_MIX_EXERCISE = 11;    //混合作业

    public static final byte MODE_WATCH = 1;//看看
    public static final byte MODE_SELF_STUDY = 2;//自习
    public static final byte MODE_PRACTICE = 3;//练习
    public static final byte MODE_EXERCISE = 4;//考试

    public static final byte STATUS_DELETED = -1;
    public static final byte STATUS_NORMAL = 1;

    public int id;
    /**
     * Holds one of the TYPE_ codes above, while mode holds one of the MODE_ codes.
     */
    public byte type;
    public String info;
    public String hwDesc;
    public long createTime;
    public Integer bookId;
    public ArrayList<Topic> topics;
    public byte status;
    public Integer gradeId;
    public byte mode;
    public String coverUrl;
    public boolean canBeAnswered;
    public MediaData audioDescData;
    //讯飞打分阀值
    public Double iflyExcellentThreshold;
    /**
     * Each threshold is a boxed Double that may be null, so check it before unboxing.
     */
    public Double iflyGoodThreshold;

    /**
     * These four mapping values are also boxed and may each be null.
     */
    public Double iflyScoreMapX1;
    public Double iflyScoreMapX2;
    public Double iflyScoreMapY1;
    public Double iflyScoreMapY2;
}
