/*
 * Click listener that closes the cover screen's share dialog through dismissShareDialog, whichever
 * view raised the click.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class CoverShareDismissClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    CoverShareDismissClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissShareDialog();
    }
}
