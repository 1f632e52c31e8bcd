package com.zalbevia.teacher.adapter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    
    final QuestionAdapter owner;
    
    EditorActionListener(QuestionAdapter questionAdapter) {
        owner = questionAdapter;
    }
    
    @Override public boolean onEditorAction(TextView textview, int actionId, KeyEvent event) {
        // 判断是否是软键盘的确定键
        if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
            // Returning true consumes the action, so the default Done or Enter handling does not
            // run.
            owner.activity.toggleSoftInput();
            return true;
        }
        return false;
    }
}
