/*
 * Shows a two-item dialog for choosing where the class avatar comes from, camera or photo album,
 * and passes the choice to a pick listener built around this object.
 */
package com.zalbevia.teacher.activity;

import android.app.AlertDialog;
import android.view.View;

class ClassInfoAvatarPickClickListener implements View.OnClickListener{
    final ClassInfoDetailActivity activity;
    ClassInfoAvatarPickClickListener(ClassInfoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册中选择"}, new ClassInfoAvatarPickListener(this)).create().show();
    }
}
