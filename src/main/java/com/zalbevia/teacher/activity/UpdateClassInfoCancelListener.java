package com.zalbevia.teacher.activity;

import android.view.View;

class UpdateClassInfoCancelListener implements View.OnClickListener {

    final UpdateClassInfoActivity activity;

    UpdateClassInfoCancelListener(UpdateClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap outside the editor only hides the keyboard; nothing is saved or closed.
        activity.cancelUpdate();
    }
}
