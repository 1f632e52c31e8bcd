/*
 * Shows three toggles, for audio auto-play, Chinese translation and letting students see each
 * other's homework, backed by an HwConfig passed in as JSON together with a homework type. The
 * type decides which toggles are visible, and each toggle's listener receives this activity. When
 * the screen is destroyed, the hwConfig it holds is posted on EventBus as an HwConfigChangeEvent.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.HwConfig;
import com.zalbevia.util.JsonUtil;

public class SettingActivity extends BaseActivity {


    HwConfig hwConfig;
    /**
     * Boxed type byte read from INTENT_HW_TYPE; getByteExtra supplies 1 when the extra is absent.
     */
    private Byte hwType;
    private View audioTipContainer;
    private View translateTipContainer;

    public static void start(Activity activity, HwConfig hwConfig, Byte hwType) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("INTENT_HW_CONFIG", JsonUtil.toJson(hwConfig));
        intent.putExtra("INTENT_HW_TYPE", hwType);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        hwConfig = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_HW_CONFIG"),HwConfig.class);
        hwType = getIntent().getByteExtra("INTENT_HW_TYPE", (byte) 1);
        showBackButton();
        setTitle("题型配置");
        initToggles();
    }

    @Override
    protected void onDestroy() {
        // Posting on destroy sends, in one event, the hwConfig instance this screen held,
        // including any changes made through the toggle listeners.
        super.onDestroy();
        Messages.HwConfigChangeEvent event = new Messages.HwConfigChangeEvent();
        event.setValue(hwConfig);
        EventBus.getInstance().post(event);
    }

    /**
     * 初始化开关设置
     */
    private void initToggles() {
        View playAudioItem = findViewById(R.id.setting_audioplay);
        View translateItem = findViewById(R.id.setting_translate);
        View showOtherItem = findViewById(R.id.setting_showOther);
        audioTipContainer = findViewById(R.id.setting_audioplay_tip_container);
        translateTipContainer = findViewById(R.id.setting_translate_tip_container);


        // Mixed exercise and both record-video types hide the audio and translate toggles together
        // with their tips; the show-other toggle stays visible for every type.
        if (hwType == Homework.TYPE_MIX_EXERCISE) {
            playAudioItem.setVisibility(View.GONE);
            translateItem.setVisibility(View.GONE);
            audioTipContainer.setVisibility(View.GONE);
            translateTipContainer.setVisibility(View.GONE);
        } else if (hwType == Homework.TYPE_VIDEO_RECORD_VIDEO || hwType == Homework.TYPE_IMAGE_RECORD_VIDEO) {
            playAudioItem.setVisibility(View.GONE);
            translateItem.setVisibility(View.GONE);
            audioTipContainer.setVisibility(View.GONE);
            translateTipContainer.setVisibility(View.GONE);
        }

        // Initial states: audio play is on only for PLAY_AUTO, translation is on unless
        // TRANS_NEVER, and show-other is on only for SHOWOTHER_SHOW. Hidden toggles are still
        // bound.
        bindToggle(playAudioItem, "音频自动播放", new SettingPlayCheckedListener(this), hwConfig.play == HwConfig.PLAY_AUTO ? true : false);
        bindToggle(translateItem, "中文翻译", new SettingTranslateCheckedListener(this), hwConfig.translate == HwConfig.TRANS_NEVER ? false : true);
        bindToggle(showOtherItem, "学生互看作业", new SettingShowOtherCheckedListener(this), hwConfig.showOther == HwConfig.SHOWOTHER_SHOW ? true : false);
    }

    private void bindToggle(View container, String title, CompoundButton.OnCheckedChangeListener checkedChangeListener, boolean checked) {
        ((TextView) container.findViewById(R.id.item_setting_title)).setText(title);
        CheckBox toggle = (CheckBox) container.findViewById(R.id.item_setting_status);
        // The listener is attached before setChecked, so it is also called whenever setChecked
        // changes the box's state.
        toggle.setOnCheckedChangeListener(checkedChangeListener);
        toggle.setChecked(checked);
    }
}
