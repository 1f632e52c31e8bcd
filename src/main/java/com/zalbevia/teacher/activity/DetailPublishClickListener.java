package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Publish button handler: openPublishScreen opens the publish screen for this homework.
 */
class DetailPublishClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailPublishClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPublishScreen();
    }
}
