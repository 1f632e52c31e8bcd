/*
 * Data object for one student answer to a question. It holds media URLs, teacher and machine
 * scores, per-word scores, comment data and selection data.
 */
package com.zalbevia.teacher.response.vo;

import java.util.List;

public class Answer {
    //1 音频 2 视频 3 音频录制视频 4 选择
    public static final byte TYPE_AUDIO = 1;
    public static final byte TYPE_VIDEO = 2;
    public static final byte TYPE_AUDIO_MERGED_VIDEO = 3;
    public static final byte TYPE_SELECTION = 4;
    //对应comment的type
    public static final byte CMT_TYPE_AUDIO = 1; //语音评论

    public long judgeTime;
    /**
     * Boxed, so it may be null, unlike the primitive judgeTime and createTime.
     */
    public Integer score;
    public String audioUrl;
    public String comment;
    public Double machineScore;
    public String mediaUrl;
    public List<WordScore> wordScores;
    public int id;
    public long createTime;
    public byte status;
    public String imageUrl;
    public int studentHwId;
    public int questionId;
    public int topicId;
    public int studentId;
    public String commentUrl;
    /**
     * Boxed, so it may be null; CMT_TYPE_AUDIO is the only comment type defined here.
     */
    public Byte commentType;
    /**
     * Holds one of the TYPE_ constants. CMT_TYPE_AUDIO shares the value 1 but applies to
     * commentType only.
     */
    public byte type;

    public MediaData answerMediaData;
    public MediaData commentMediaData;

    public SelectionData answerSelectionData;


    //辅助字段
    public List<String> selectionIdList;

}
