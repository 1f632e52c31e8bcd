package com.zalbevia.teacher.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class RejectEditorActionListener implements TextView.OnEditorActionListener
{

    final RejectActivity activity;

    RejectEditorActionListener(RejectActivity rejectactivity)
    {
        activity = rejectactivity;
    }

    /**
     * keyevent is null for IME actions, hence the null check before reading its key code.
     */
    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        // 6 is the IME "done" action, 66 the enter key
        if(i == 6 || keyevent != null && keyevent.getKeyCode() == 66)
        {
            // Handled actions return true to consume the event; all others return false.
            activity.toggleSoftInput();
            return true;
        } else
        {
            return false;
        }
    }
}
