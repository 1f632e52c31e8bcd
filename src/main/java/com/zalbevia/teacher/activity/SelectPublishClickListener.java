/*
 * Opens the homework publish screen for the select screen's homework, using the clicked view's
 * context to start it.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class SelectPublishClickListener
    implements android.view.View.OnClickListener
{

    final SelectActivity activity;

    SelectPublishClickListener(SelectActivity selectactivity)
    {
        activity = selectactivity;
    }

    @Override
    public void onClick(View view)
    {
        HwPublishActivity.start(view.getContext(), activity.homework);
    }
}
