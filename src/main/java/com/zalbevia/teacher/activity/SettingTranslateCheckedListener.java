/*
 * Maps the translate switch onto the setting screen's hwConfig: checked sets TRANS_HIDE, unchecked
 * TRANS_NEVER. The change stays in the config object in memory.
 */
package com.zalbevia.teacher.activity;

import android.widget.CompoundButton;

import com.zalbevia.teacher.response.vo.HwConfig;

class SettingTranslateCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    SettingTranslateCheckedListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
        {
            activity.hwConfig.translate = HwConfig.TRANS_HIDE;
            return;
        } else
        {
            activity.hwConfig.translate = HwConfig.TRANS_NEVER;
            return;
        }
    }
}
