/*
 * Clears the app cache and reads the remaining size text inside run(). It then posts a
 * CacheClearDoneRunnable to the handler, so the view update runs on the handler's thread rather
 * than on the thread running this task.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import com.zalbevia.teacher.manager.AppUtils;

class CacheClearTask implements Runnable {
    final AboutActivity activity;
    final Handler handler;

    CacheClearTask(AboutActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        AppUtils.clearCache();
        String cacheSize = AppUtils.getCacheSizeText();
        handler.post(new CacheClearDoneRunnable(this, cacheSize));
    }
}
