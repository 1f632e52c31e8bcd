/*
 * Opens the activity's share dialog when its view is clicked, by calling showShareDialog.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentStatShareListener implements View.OnClickListener {

    final StudentStatActivity activity;

    StudentStatShareListener(StudentStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showShareDialog();
    }
}
