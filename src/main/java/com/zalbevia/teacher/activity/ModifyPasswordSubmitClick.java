/*
 * The change-password submit button calls changePassword(), the same entry point as the keyboard's
 * Done or Enter action.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class ModifyPasswordSubmitClick implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordSubmitClick(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.changePassword();
    }

}
