/*
 * Click handler on the about screen that opens RegOrForgetPwdActivity in its FORGET_PASSWORD mode,
 * using the about activity as the starting context.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class AboutForgetPwdClick implements View.OnClickListener {

    final AboutActivity activity;

    AboutForgetPwdClick(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegOrForgetPwdActivity.start(activity, "FORGET_PASSWORD");
    }

}
