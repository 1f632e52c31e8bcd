package com.zalbevia.teacher.activity;

import android.view.View;

class ModifyPasswordRootClick implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordRootClick(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap on the root only toggles the soft keyboard; it neither closes the screen nor clears input.
        activity.toggleSoftInput();
    }

}
