/*
 * Opens SelectActivity with the cover screen's student homework and homework. This is the same
 * pair SelectSubmitClickListener later hands back to the cover screen.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwSelectClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwSelectClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        SelectActivity.start(activity, activity.studentHomework, activity.homework);
    }
}
