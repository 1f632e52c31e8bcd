/*
 * A tap on the login screen's root view toggles the soft keyboard through the activity and does
 * nothing else.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class LoginRootClick implements View.OnClickListener {

    final LoginActivity activity;

    LoginRootClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSoftInput();
    }

}
