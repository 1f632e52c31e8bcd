/*
 * Click listener that keeps a reference to the cover activity and calls its share method on every
 * click, adding no state or checks.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwCoverShareClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwCoverShareClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        // Clicking calls the activity's share method.
        activity.share();
    }
}
