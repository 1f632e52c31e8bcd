package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Retry handler that reopens the homework through openPublishScreen.
 */
class DetailRefreshClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailRefreshClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPublishScreen();
    }
}
