/*
 * Dismisses its dialog, then starts HwCustomActivity with a fresh Homework of type
 * TYPE_IMAGE_RECORD_VIDEO.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

import com.zalbevia.teacher.response.vo.Homework;

class TabCustomHomeworkListener implements View.OnClickListener {

    final TabActivity activity;
    final Dialog dialog;

    TabCustomHomeworkListener(TabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Homework homework = new Homework();
        homework.type = Homework.TYPE_IMAGE_RECORD_VIDEO;
        // gradeId is set to 0 explicitly on the new Homework before it is passed on.
        homework.gradeId = 0;
        HwCustomActivity.start(activity, homework);
    }
}
