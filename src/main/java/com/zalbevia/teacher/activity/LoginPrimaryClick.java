package com.zalbevia.teacher.activity;

import android.view.View;

class LoginPrimaryClick implements View.OnClickListener {

    final LoginActivity activity;

    LoginPrimaryClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tapping this view only toggles the soft keyboard; it never logs in.
        activity.toggleSoftInput();
    }

}
