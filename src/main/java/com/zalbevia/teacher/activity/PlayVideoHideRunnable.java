/*
 * Posted to the handler by PlayVideoHideTask; hides the media controller and, when the header view
 * exists, sets it to GONE.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class PlayVideoHideRunnable implements Runnable {

    final PlayVideoHideTask task;

    PlayVideoHideRunnable(PlayVideoHideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.mediaController.hide();
        if (task.activity.headerView != null) {
            task.activity.headerView.setVisibility(View.GONE);
        }
    }

}
