package com.zalbevia.teacher.activity;

import android.widget.CompoundButton;

class SettingPlayCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    SettingPlayCheckedListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            // Checked stores 1 and unchecked stores 2 in hwConfig.play; no other values are
            // written here.
            activity.hwConfig.play = 1;
            return;
        } else
        {
            activity.hwConfig.play = 2;
            return;
        }
    }
}
