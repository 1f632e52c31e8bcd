package com.zalbevia.teacher.activity;

import android.os.Handler;

import com.zalbevia.teacher.manager.AppUtils;

/**
 * Reads the cache key, then posts it to the handler's thread wrapped in AboutClearCacheRunnable.
 */
class AboutLoadRunnable implements Runnable {
    final AboutActivity activity;
    final Handler handler;

    AboutLoadRunnable(AboutActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        String result = AppUtils.getCacheSizeText();
        handler.post(new AboutClearCacheRunnable(this, result));
    }
}
