/*
 * Click handler that shows a two-item list dialog. Its choice goes to HwCustomSourceChoiceListener
 * as index 0 (camera) or index 1 (image picker).
 */
package com.zalbevia.teacher.activity;

import android.app.AlertDialog;
import android.view.View;

class HwCustomPickSourceListener implements View.OnClickListener{

    final HwCustomActivity activity;

    HwCustomPickSourceListener(HwCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(new String[]{"拍照(建议横屏拍摄)", "从相册中选择"}, new HwCustomSourceChoiceListener(this));
        builder.create().show();
    }
}
