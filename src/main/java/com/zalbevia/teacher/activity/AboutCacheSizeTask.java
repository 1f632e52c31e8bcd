package com.zalbevia.teacher.activity;

import android.os.Handler;

import com.zalbevia.teacher.manager.AppUtils;

/**
 * Reads the cache size text, then posts it to the handler's thread wrapped in AboutCacheSizeDoneRunnable.
 */
class AboutCacheSizeTask implements Runnable {
    final AboutActivity activity;
    final Handler handler;

    AboutCacheSizeTask(AboutActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        String result = AppUtils.getCacheSizeText();
        handler.post(new AboutCacheSizeDoneRunnable(this, result));
    }
}
