package com.zalbevia.teacher.activity;

import android.widget.CompoundButton;

class SettingShowOtherCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    SettingShowOtherCheckedListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            // Checked stores 1 and unchecked stores 2 in hwConfig.showOther; no other values are
            // written.
            activity.hwConfig.showOther = 1;
            return;
        } else
        {
            activity.hwConfig.showOther = 2;
            return;
        }
    }
}
