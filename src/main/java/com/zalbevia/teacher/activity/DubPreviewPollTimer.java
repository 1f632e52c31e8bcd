/*
 * Timer task that reads the video fragment's current question index and sets it as the lrcAdapter
 * highlight. Only when the index differs from activity.position does it store the index and post a
 * list refresh through the handler.
 */
package com.zalbevia.teacher.activity;

import android.os.Handler;

import java.util.TimerTask;

class DubPreviewPollTimer extends TimerTask{

    /**
     * Package-visible so the posted DubPreviewProgressUpdater can reach the activity.
     */
    final DubHwPreviewActivity activity;

    private final Handler handler;

    DubPreviewPollTimer(DubHwPreviewActivity activity, Handler handler){
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        int p = activity.videoFragment.currentQuestionIndex();
        activity.lrcAdapter.setHighlightPosition(p);

        if ( p != activity.position) {
            activity.position = p;
        } else {
            return;
        }

        handler.post(new DubPreviewProgressUpdater(this, p));
    }
}
