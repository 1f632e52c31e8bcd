package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Click handler whose only effect is dismissing the share dialog.
 */
class CoverActionClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    CoverActionClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissShareDialog();
    }
}
