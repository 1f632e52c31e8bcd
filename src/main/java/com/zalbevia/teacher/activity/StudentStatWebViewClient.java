/*
 * Keeps link navigation inside the same WebView. Each requested URL is loaded in place, and
 * returning true tells the WebView that the load was handled.
 */
package com.zalbevia.teacher.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class StudentStatWebViewClient extends WebViewClient {

    final StudentStatActivity activity;

    StudentStatWebViewClient(StudentStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
