/*
 * Runs on the handler's thread after all answer uploads have reported. It either stops with
 * failure or sends the whole-homework score, medal, comment and comment audio;
 * HomeworkSubmitCallback then finishes the sequence.
 */
package com.zalbevia.teacher.manager;

import java.io.File;

class UploadCompletion implements Runnable {
    final UploadAllWaiter parent;
    UploadCompletion(UploadAllWaiter parent) {
        this.parent = parent;
    }
    public void run() {
        // Any failed answer upload stops here: loading is cleared and the homework grade is never
        // sent.
        if (parent.manager.hasError) {
            parent.manager.loading = false;
            if (parent.listener != null)
                parent.listener.onComplete(false, parent.manager.errors);
            return;
        }
        String filePath = parent.manager.getHwCommentPath();
        File f = new File(filePath);
        Integer duration = null;
        if (f.exists()) {
            duration = MediaManager.getAudioDuration(filePath);
        }

        // studentHomework.score must be non-null here, since intValue is called on it.
        parent.uploader.judgeStudentHw(parent.manager.studentHomework.id, parent.manager.studentHomework.score.intValue(), parent.manager.studentHomework.medalType, parent.manager.studentHomework.comment, f, duration, new HomeworkSubmitCallback(this));
    }

}
