/*
 * Mirrors page-loading progress onto the activity's progress bar, and hides the bar once progress
 * reaches 100.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StudentStatChromeClient extends WebChromeClient {

    final StudentStatActivity activity;

    StudentStatChromeClient(StudentStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Any value below 100 shows the bar again, so a new page load makes it reappear.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
