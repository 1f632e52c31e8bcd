/*
 * Click handler that blocks publishing with a toast until hasMedia is set. It then sets a fixed
 * info text on the homework and opens the publish screen with it.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.Toast;

class HwCustomPublishListener implements View.OnClickListener{

    private final HwCustomActivity activity;

    HwCustomPublishListener(HwCustomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ( !activity.hasMedia ) {
            Toast.makeText(activity, "请先选择图片或视频", Toast.LENGTH_LONG).show();
            return;
        }
        activity.homework.info="录制短片";
        HwPublishActivity.start(activity, activity.homework);
    }
}
