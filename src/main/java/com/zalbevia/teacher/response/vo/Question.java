/*
 * Data object for one question of a topic. It holds a type code, native and foreign texts, media,
 * a timeline, click-read info, selection options and any recorded answer.
 */
package com.zalbevia.teacher.response.vo;

public class Question {
    public static final byte TYPE_AUDIO = 1;
    public static final byte TYPE_TIMELINE = 2;
    public static final byte TYPE_TEXT = 3;
    public static final byte TYPE_CLICK_READ = 4;  //点读机
    public static final byte TYPE_SELECTION = 5; //选择
    public static final byte TYPE_QA = 6; //问答

    public int id;
    /**
     * Boxed Byte, so idx may be null and is limited to the range -128 to 127.
     */
    public Byte idx;

    public byte type;

    public String nativeText;
    public String foreignText;
    public String analysis;

    public byte answerType;

    public byte status;
    /**
     * Client-side flag, false by default.
     */
    public boolean isUnSelected = false;

    public String mediaUrl;
    public String audioUrl;

    public long createTime;

    public int topicId;

    public Timeline timeline;

    public ClickReadInfo clickReadInfo;

    public QuestionSelections questionSelections ; //问题的选项列表, 选择题

    public Answer answer;
}
