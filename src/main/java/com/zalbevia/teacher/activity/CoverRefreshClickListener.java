/*
 * Each click first hides the hint view, then starts the homework download again on the cover
 * screen.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class CoverRefreshClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    CoverRefreshClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHintView();
        activity.downloadHomework();
    }
}
