package com.zalbevia.teacher.activity;

import android.view.View;

class ModifyPasswordBackClick implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordBackClick(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Back only toggles the soft keyboard, the same as the cancel handler.
        activity.toggleSoftInput();
    }

}
