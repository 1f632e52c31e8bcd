/*
 * Tapping the hint shows the click-read help image through the activity.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.R;

class ClickReadHintClickListener implements View.OnClickListener {
    final ClickReadActivity activity;

    ClickReadHintClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHelpImage(R.drawable.img_clickread);
    }
}
