/*
 * Click handler that closes the owning activity; showBackButton attaches it to the header's back
 * button.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View bt) {
        activity.finish();
    }
}
