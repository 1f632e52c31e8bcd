/*
 * Starts VideoActivity on the URL given at construction, used as is with no local path mapping,
 * from position 0 with the fixed title.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwVideoLinkClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;
    final String url;

    StudentHwVideoLinkClickListener(StudentHwCoverActivity studenthwcoveractivity, String url)
    {
        activity = studenthwcoveractivity;
        this.url = url;
    }

    @Override
    public void onClick(View view)
    {
        VideoActivity.start(activity, url, 0L, "\u89C6\u9891", true);
    }
}
