/*
 * Replaces the text of the given view on a long press with the build info string, the app's
 * version name and code, and a DEBUG or PROD suffix.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.TextView;

import com.zalbevia.teacher.manager.AppUtils;

class AboutBuildInfoLongClickListener implements View.OnLongClickListener {
    final AboutActivity activity;
    final TextView textView;
    final String buildInfo;

    AboutBuildInfoLongClickListener(AboutActivity activity, TextView textView, String buildInfo) {
        this.activity = activity;
        this.textView = textView;
        this.buildInfo = buildInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        // The text is buildInfo, a space, the version name, a dot, the version code and the
        // suffix; name 2.1 and code 35 give "... 2.1.35.DEBUG".
        if (AppUtils.isDebug(activity)) {
            textView.setText(this.buildInfo + " " + AppUtils.getVersionName(activity) + "." + AppUtils.getVersionCode(activity) + ".DEBUG");
        } else {
            textView.setText(this.buildInfo + " " + AppUtils.getVersionName(activity) + "." + AppUtils.getVersionCode(activity) + ".PROD");
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
