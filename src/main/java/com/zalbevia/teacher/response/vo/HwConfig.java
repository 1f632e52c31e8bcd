package com.zalbevia.teacher.response.vo;

public class HwConfig {
    public static final int PLAY_AUTO = 1;//自动播放
    public static final int PLAY_MANUAL = 2;//手动播放

    public static final int TRANS_HIDE = 1;//隐藏母语
    public static final int TRANS_SHOW = 2;//显示母语
    public static final int TRANS_NEVER = 3;//一直隐藏

    public static final int SHOWOTHER_SHOW = 1; //显示别人作品
    public static final int SHOWOTHER_HIDE = 2; //隐藏别人作品

    /**
     * Defaults are all 1: auto play, hide native language, show others' work. No code is 0.
     */
    public int play = 1;//播放配置
    public int translate = 1;//翻译配置
    public int showOther = 1; //显示其它人作品配置
}
