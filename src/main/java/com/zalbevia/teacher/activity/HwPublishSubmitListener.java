package com.zalbevia.teacher.activity;

import android.view.View;

class HwPublishSubmitListener implements View.OnClickListener {

    private final HwPublishActivity activity;

    HwPublishSubmitListener(HwPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts publishing directly, without the class and deadline checks of the select
        // listener.
        activity.publish();
    }

}
