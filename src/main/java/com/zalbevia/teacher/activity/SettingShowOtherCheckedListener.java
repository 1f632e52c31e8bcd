/*
 * Maps the show-other switch onto the setting screen's hwConfig: checked sets SHOWOTHER_SHOW,
 * unchecked SHOWOTHER_HIDE. The change stays in the config object in memory.
 */
package com.zalbevia.teacher.activity;

import android.widget.CompoundButton;

import com.zalbevia.teacher.response.vo.HwConfig;

class SettingShowOtherCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    SettingShowOtherCheckedListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
        {
            activity.hwConfig.showOther = HwConfig.SHOWOTHER_SHOW;
            return;
        } else
        {
            activity.hwConfig.showOther = HwConfig.SHOWOTHER_HIDE;
            return;
        }
    }
}
