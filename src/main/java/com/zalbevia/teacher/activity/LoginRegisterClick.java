/*
 * Click handler on the login screen that opens RegOrForgetPwdActivity in its REGISTER mode instead
 * of FORGET_PASSWORD.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class LoginRegisterClick implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterClick(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegOrForgetPwdActivity.start(activity, "REGISTER");
    }

}
