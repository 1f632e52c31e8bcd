package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.R;

/**
 * type is fixed at construction and compared against set codes on each click.
 */
class StudentHwCoverIconClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;
    final byte type;

    StudentHwCoverIconClickListener(StudentHwCoverActivity studenthwcoveractivity, byte byte0)
    {
        activity = studenthwcoveractivity;
        type = byte0;
    }

    @Override
    public void onClick(View view)
    {
        // each homework type shows its own help image
        if(type == 1 || type == 10 || type == 9)
            activity.showHelpImage(R.drawable.img_gendu);
        else
        if(type == 4)
            activity.showHelpImage(R.drawable.img_peiyin);
        else
        if(type == 3 || type == 5)
            activity.showHelpImage(R.drawable.img_luzhi);
        else
        if(type == 6)
            activity.showHelpImage(R.drawable.img_clickread);
        else
        if(type == 11)
            activity.showHelpImage(R.drawable.img_choice);
    }
}
