/*
 * Click handler that asks the dub preview activity to show a help image, passing the img_peiyin
 * drawable resource.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.R;

class DubPreviewImageListener implements View.OnClickListener {

    private final DubHwPreviewActivity activity;

    DubPreviewImageListener(DubHwPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHelpImage(R.drawable.img_peiyin);

    }
}
