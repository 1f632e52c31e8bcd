package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Retry handler that reopens the homework through openHomework.
 */
class DetailRefreshClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailRefreshClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openHomework();
    }
}
