/*
 * Click handler that shows a one-item list dialog for video recording. Tapping the item (index 0)
 * goes to HwCustomRecordVideoChoiceListener, which then requests permission.
 */
package com.zalbevia.teacher.activity;

import android.app.AlertDialog;
import android.view.View;

class HwCustomRecordVideoListener implements View.OnClickListener {

    final HwCustomActivity activity;

    HwCustomRecordVideoListener(HwCustomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(new String[] {"拍摄视频(请横屏拍摄)"}, new HwCustomRecordVideoChoiceListener(this));
        builder.create().show();
    }
}
