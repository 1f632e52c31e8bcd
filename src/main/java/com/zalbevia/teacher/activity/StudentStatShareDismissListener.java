/*
 * Click listener tied to the stats activity; each click goes to dismissShareDialog, and the
 * listener keeps no state besides that activity.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentStatShareDismissListener implements View.OnClickListener {

    final StudentStatActivity activity;

    StudentStatShareDismissListener(StudentStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the share dialog without starting any share.
        activity.dismissShareDialog();
    }
}
