package com.zalbevia.teacher.activity;

import android.view.View;

class ModifyPasswordCancelClick implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordCancelClick(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cancel only toggles the soft keyboard; it neither closes the screen nor clears input.
        activity.toggleSoftInput();
    }

}
