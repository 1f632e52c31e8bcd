/*
 * On click, opens SettingActivity with the publish screen's current config and the type of the
 * homework being published.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class HwPublishSettingClick implements View.OnClickListener {

    final HwPublishActivity activity;

    HwPublishSettingClick(HwPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.start(activity, activity.config, activity.homework.type);
    }

}
