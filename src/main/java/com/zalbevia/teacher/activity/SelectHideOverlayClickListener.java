/*
 * Hides the select screen's answer container when its view is clicked. This handler never shows it
 * again.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class SelectHideOverlayClickListener
    implements android.view.View.OnClickListener
{

    final SelectActivity activity;

    SelectHideOverlayClickListener(SelectActivity selectactivity)
    {
        activity = selectactivity;
    }

    @Override
    public void onClick(View view)
    {
        // GONE removes the answer container from the layout.
        activity.answerContainer.setVisibility(View.GONE);
    }
}
