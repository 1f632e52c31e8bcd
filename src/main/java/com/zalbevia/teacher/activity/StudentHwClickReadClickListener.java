/*
 * Opens ClickReadActivity with the cover screen's current student homework and homework. Both are
 * read at click time, so values replaced after a download are used.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwClickReadClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwClickReadClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        ClickReadActivity.start(activity, activity.studentHomework, activity.homework);
    }
}
