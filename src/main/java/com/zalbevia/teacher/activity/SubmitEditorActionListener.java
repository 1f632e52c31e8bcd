/*
 * Closes or opens the soft keyboard through toggleSoftInput when the text field's editor action is
 * Done or the Enter key is pressed.
 */
package com.zalbevia.teacher.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final StudentHwCoverActivity activity;

    SubmitEditorActionListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, so it is checked before reading the key code;
        // returning true marks the action as handled, and false lets default handling run.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.toggleSoftInput();
            return true;
        }
        return false;
    }
}
