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
        // 8 is View.GONE, so the answer container is removed from the layout.
        activity.answerContainer.setVisibility(8);
    }
}
