/*
 * Maps a homework type code to a single help drawable and asks the cover activity to show that
 * image when the control is clicked.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Homework;

/**
 * type is fixed at construction and compared against set codes on each click.
 */
class StudentHwCoverHelpClickListener
    implements android.view.View.OnClickListener
{

    final StudentHwCoverActivity activity;
    /**
     * Kept as a byte and compared by == with Homework's type constants.
     */
    final byte type;

    StudentHwCoverHelpClickListener(StudentHwCoverActivity studenthwcoveractivity, byte type)
    {
        activity = studenthwcoveractivity;
        this.type = type;
    }

    /**
     * The three read types share one image and the two record-video types share another. A type
     * that matches none of the branches makes the click do nothing, since there is no default
     * image.
     */
    @Override
    public void onClick(View view)
    {
        // each homework type shows its own help image
        if(type == Homework.TYPE_IMAGE_HORIZONTAL_READ || type == Homework.TYPE_IMAGE_VERTICAL_READ || type == Homework.TYPE_TEXT_READ)
            activity.showHelpImage(R.drawable.img_gendu);
        else
        if(type == Homework.TYPE_DUB_MERGE)
            activity.showHelpImage(R.drawable.img_peiyin);
        else
        if(type == Homework.TYPE_IMAGE_RECORD_VIDEO || type == Homework.TYPE_VIDEO_RECORD_VIDEO)
            activity.showHelpImage(R.drawable.img_luzhi);
        else
        if(type == Homework.TYPE_CLICK_READ)
            activity.showHelpImage(R.drawable.img_clickread);
        else
        if(type == Homework.TYPE_MIX_EXERCISE)
            activity.showHelpImage(R.drawable.img_choice);
    }
}
