/*
 * Dialog item handler that requests permission on the custom homework activity, handing the chosen
 * index to a new HwCustomRecordVideoCallback.
 */
package com.zalbevia.teacher.activity;

import android.content.DialogInterface;

class HwCustomRecordVideoChoiceListener implements DialogInterface.OnClickListener{

    final HwCustomRecordVideoListener parent;

    HwCustomRecordVideoChoiceListener(HwCustomRecordVideoListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.requestPermission(new HwCustomRecordVideoCallback(this, which));
    }
}
