/*
 * Click handler on the login screen that opens RegOrForgetPwdActivity in FORGET_PASSWORD mode, the
 * same call the about screen makes.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class LoginForgetPwdClick implements View.OnClickListener {

    final LoginActivity activity;

    LoginForgetPwdClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegOrForgetPwdActivity.start(activity, "FORGET_PASSWORD");
    }

}
