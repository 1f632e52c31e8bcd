/*
 * Runnable that, when run, schedules HwPublishRecordDelayedCheck on the given handler 500 ms
 * later. It carries the activity and the file that the check reads.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import java.io.File;

class HwPublishRecordCheckRunnable implements Runnable{

    final HwPublishActivity activity;

    final Handler handler;

    final File file;

    HwPublishRecordCheckRunnable(HwPublishActivity activity, Handler handler, File file){
        this.activity = activity;
        this.handler = handler;
        this.file = file;
    }

    @Override
    public void run() {
        handler.postDelayed(new HwPublishRecordDelayedCheck(this), 500);
    }
}
