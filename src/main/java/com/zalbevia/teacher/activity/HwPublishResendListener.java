package com.zalbevia.teacher.activity;

import android.view.View;

class HwPublishResendListener implements View.OnClickListener {

    private final HwPublishActivity activity;

    HwPublishResendListener(HwPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts publishing directly, without the class and deadline checks of the submit
        // button listener.
        activity.publish();
    }

}
