package com.zalbevia.teacher.activity;

import android.view.View;

class LoginRootInnerClick implements View.OnClickListener {

    final LoginActivity activity;

    LoginRootInnerClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same as LoginRootClick: it toggles the soft keyboard and does nothing else.
        activity.toggleSoftInput();
    }

}
