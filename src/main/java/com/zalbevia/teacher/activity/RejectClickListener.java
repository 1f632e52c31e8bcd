/*
 * Opens RejectActivity with the id of the student homework shown on the cover screen, on each
 * click.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    RejectClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RejectActivity.start(activity, activity.studentHomework.id);
    }
}
