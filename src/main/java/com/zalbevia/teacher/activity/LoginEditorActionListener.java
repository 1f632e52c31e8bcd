/*
 * Keyboard action listener for the login form that calls login() when the IME sends its Done
 * action or a hardware Enter key arrives.
 */
package com.zalbevia.teacher.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // keyEvent is null when the action comes from the soft keyboard, so it is checked before
        // its key code is read.
        if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.login();
            // True marks the action as handled; any other action returns false and gets its
            // default handling.
            return true;
        }
        return false;
    }

}
