package com.zalbevia.teacher.activity;

import android.view.View;

class LoginSecondaryClick implements View.OnClickListener {

    final LoginActivity activity;

    LoginSecondaryClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same as LoginPrimaryClick: it toggles the soft keyboard and does nothing else.
        activity.toggleSoftInput();
    }

}
