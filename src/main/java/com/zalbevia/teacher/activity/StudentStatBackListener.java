/*
 * Makes the back button step back through the web view's history first, and close the activity
 * only when there is no earlier page.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentStatBackListener implements View.OnClickListener {

    final StudentStatActivity activity;

    StudentStatBackListener(StudentStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
