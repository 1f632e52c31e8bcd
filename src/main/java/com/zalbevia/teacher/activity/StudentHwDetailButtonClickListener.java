/*
 * Opens the student homework detail screen with the cover screen's student homework and homework,
 * read when the button is clicked.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwDetailButtonClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwDetailButtonClickListener(StudentHwCoverActivity studenthwcoveractivity)
    {
        activity = studenthwcoveractivity;
    }

    @Override
    public void onClick(View view)
    {
        StudentHwDetailActivity.launchWithStudentHomework(activity, activity.studentHomework, activity.homework);
    }
}
