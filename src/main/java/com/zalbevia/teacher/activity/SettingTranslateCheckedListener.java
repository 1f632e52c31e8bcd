package com.zalbevia.teacher.activity;

import android.widget.CompoundButton;

class SettingTranslateCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    SettingTranslateCheckedListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            // Checked stores 1 and unchecked stores 3, not 2, in hwConfig.translate.
            activity.hwConfig.translate = 1;
            return;
        } else
        {
            activity.hwConfig.translate = 3;
            return;
        }
    }
}
