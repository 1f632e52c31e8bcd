/*
 * Opens the student homework detail screen with the cover screen's current student homework and
 * homework, the same as StudentHwDetailButtonClickListener.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwDetailClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwDetailClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        StudentHwDetailActivity.launchWithStudentHomework(activity, activity.studentHomework, activity.homework);
    }
}
