/*
 * Each click ends the detail activity with finish(), so the screen below it in the task comes back
 * to the front.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class DetailFinishClickListener implements View.OnClickListener {
    final StudentHwDetailActivity activity;

    DetailFinishClickListener(StudentHwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
