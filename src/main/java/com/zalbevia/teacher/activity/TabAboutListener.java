package com.zalbevia.teacher.activity;

import android.view.View;

class TabAboutListener implements View.OnClickListener {

    final TabActivity activity;

    TabAboutListener(TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Launches the about screen through start from the tab activity.
        AboutActivity.start(activity);
    }
}
