/*
 * Editor-action handler for the description field. The IME Done action, or an Enter key event when
 * one is given, toggles the soft keyboard and returns true. Any other action returns false, so
 * default handling still runs.
 */
package com.zalbevia.teacher.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class HwPublishDescEditorListener implements TextView.OnEditorActionListener {
    private final HwPublishActivity activity;

    HwPublishDescEditorListener(HwPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if(actionId == EditorInfo.IME_ACTION_DONE
                || ( event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ) {
            activity.toggleSoftInput();
            handled = true;
        }
        return handled;
    }
}
