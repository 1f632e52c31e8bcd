/*
 * Runs on the handler's thread after CacheClearTask finishes. It rewrites the about screen's
 * clear-cache row with the new size text and shows a toast that cleanup is done.
 */
package com.zalbevia.teacher.activity;

import com.zalbevia.teacher.R;

class CacheClearDoneRunnable implements Runnable {
    final CacheClearTask task;
    final String message;

    CacheClearDoneRunnable(CacheClearTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.activity.setupItem(R.id.about_clear, "清除缓存", message, task.activity.cacheClickListener);
        task.activity.showToast("清理完毕");
    }
}
