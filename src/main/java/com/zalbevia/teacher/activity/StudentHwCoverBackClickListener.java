package com.zalbevia.teacher.activity;

import android.view.View;

class StudentHwCoverBackClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;

    StudentHwCoverBackClickListener(StudentHwCoverActivity studenthwcoveractivity)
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
