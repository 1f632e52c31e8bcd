/*
 * On click, shows the publish screen's datePicker dialog fragment through its support fragment
 * manager, under the tag "all".
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class HwPublishShowDialogClick implements View.OnClickListener {

    final HwPublishActivity activity;

    HwPublishShowDialogClick(HwPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.datePicker.show(activity.getSupportFragmentManager(), "all");
    }

}
