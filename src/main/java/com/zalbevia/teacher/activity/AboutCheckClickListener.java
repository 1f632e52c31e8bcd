package com.zalbevia.teacher.activity;

import android.view.View;

/**
 * Click handler that calls clearCache on the about activity.
 */
class AboutCheckClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCheckClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCache();
    }
}
