/*
 * The login submit button calls the same login() that the keyboard's Done or Enter action
 * triggers.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class LoginSubmitClick implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.login();
    }

}
