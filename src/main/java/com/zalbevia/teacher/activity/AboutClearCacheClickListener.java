/*
 * Click listener that hands every click to the AboutActivity's clearCache method, whichever view
 * raised it.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class AboutClearCacheClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClearCacheClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearCache();
    }
}
