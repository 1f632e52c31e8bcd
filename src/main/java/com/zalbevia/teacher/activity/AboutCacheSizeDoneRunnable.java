package com.zalbevia.teacher.activity;

import com.zalbevia.teacher.R;

class AboutCacheSizeDoneRunnable implements Runnable {

    final AboutCacheSizeTask task;
    final String cacheSize;

    AboutCacheSizeDoneRunnable(AboutCacheSizeTask task, String cacheSize) {
        this.task = task;
        this.cacheSize = cacheSize;
    }

    @Override
    public void run() {
        // Redraws the clear-cache row with the given size text and the existing
        // cacheClickListener.
        task.activity.setupItem(R.id.about_clear, "清除缓存", cacheSize, task.activity.cacheClickListener);
    }
}
