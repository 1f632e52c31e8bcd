/*
 * Opens the select screen's help dialog with the img_choice drawable. The resource id decides
 * which help picture appears.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

import com.zalbevia.teacher.R;

class SelectImageChoiceClickListener
    implements View.OnClickListener
{

    final SelectActivity activity;

    SelectImageChoiceClickListener(SelectActivity selectactivity)
    {
        activity = selectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showHelpDialog(R.drawable.img_choice);
    }
}
