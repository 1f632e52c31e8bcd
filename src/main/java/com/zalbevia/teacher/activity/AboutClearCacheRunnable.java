package com.zalbevia.teacher.activity;

import com.zalbevia.teacher.R;

class AboutClearCacheRunnable implements Runnable {

    final AboutLoadRunnable clearer;
    final String cachePath;

    AboutClearCacheRunnable(AboutLoadRunnable clearer, String cachePath) {
        this.clearer = clearer;
        this.cachePath = cachePath;
    }

    @Override
    public void run() {
        // Redraws the clear-cache row with the given path text and the existing
        // cacheClickListener.
        clearer.activity.setupItem(R.id.about_clear, "清除缓存", cachePath, clearer.activity.cacheClickListener);
    }
}
