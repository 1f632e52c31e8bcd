/*
 * Starts VideoActivity directly on the stored url, with no local path mapping, from position 0
 * with the fixed title and true flag.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwVideoUrlClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;
    final String url;

    StudentHwVideoUrlClickListener(StudentHwCoverActivity studenthwcoveractivity, String url)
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
