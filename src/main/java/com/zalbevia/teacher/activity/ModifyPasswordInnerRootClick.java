package com.zalbevia.teacher.activity;

import android.view.View;

class ModifyPasswordInnerRootClick implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordInnerRootClick(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap on the inner root only toggles the soft keyboard, the same as on the root.
        activity.toggleSoftInput();
    }

}
