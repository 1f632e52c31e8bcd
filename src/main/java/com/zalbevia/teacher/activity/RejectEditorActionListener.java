/*
 * Handles editor actions on the reject screen by calling toggleSoftInput once editing is done.
 * Other actions fall through to default handling.
 */
package com.zalbevia.teacher.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RejectEditorActionListener implements TextView.OnEditorActionListener
{

    final RejectActivity activity;

    RejectEditorActionListener(RejectActivity rejectactivity)
    {
        activity = rejectactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        // Matches either the IME Done action or a hardware Enter key. keyevent can be null for
        // plain IME actions, so it is checked before getKeyCode.
        if(actionId == EditorInfo.IME_ACTION_DONE || keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            activity.toggleSoftInput();
            // Returning true consumes the action; false lets the view apply its default behaviour.
            return true;
        } else
        {
            return false;
        }
    }
}
