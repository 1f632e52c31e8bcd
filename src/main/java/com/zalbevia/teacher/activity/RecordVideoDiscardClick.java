/*
 * Discards the take: deletes the temporary recording and finishes the record screen without
 * copying anything to videoPath.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class RecordVideoDiscardClick implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoDiscardClick(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteTempFile();
        activity.finish();
    }

}
