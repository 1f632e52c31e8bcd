package com.zalbevia.teacher.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RegOrForgetHideKeyboardTouch implements View.OnTouchListener {

    final RegOrForgetPwdActivity.RegisterPagerAdapter adapter;

    RegOrForgetHideKeyboardTouch(RegOrForgetPwdActivity.RegisterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final InputMethodManager imm = (InputMethodManager) adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the touched view's window, which holds the focus if any view
        // does; the touch is consumed only when the hide request succeeds.
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
