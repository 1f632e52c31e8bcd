package com.zalbevia.teacher.response.vo;

/**
 * Every field is boxed, so one left unset stays null instead of zero.
 */
public class CustomHomework {
    //自定义和书单都可用
    public Byte hwType;//作业类型
    public Integer gradeId;//年级id
    public String title;//作业标题
    public String hwDesc;//作业描述
    public Integer bookId;//书Id(为主编拍摄视频对应的Id)
    public Integer length;//媒体时长
    public Integer fullScore;//满分
    public String coverImg;
    public Integer playConfig;
    public Integer translateConfig;
    public Integer showOtherConfig;
    public String mediaName;
    public String audioFilePath;

    //自定义作业 才使用title ,media_name, answer_type
    //自定义作业 可以按照Answer bizEntity 中的type规定上传answer时指定answerType
    public Byte answerType;
}
