/*
 * Maps the auto-play switch onto the setting screen's hwConfig: checked sets PLAY_AUTO, unchecked
 * PLAY_MANUAL. Only the config object in memory is changed here.
 */
package com.zalbevia.teacher.activity;

import android.widget.CompoundButton;

import com.zalbevia.teacher.response.vo.HwConfig;

class SettingPlayCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    SettingPlayCheckedListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
        {
            activity.hwConfig.play = HwConfig.PLAY_AUTO;
            return;
        } else
        {
            activity.hwConfig.play = HwConfig.PLAY_MANUAL;
            return;
        }
    }
}
