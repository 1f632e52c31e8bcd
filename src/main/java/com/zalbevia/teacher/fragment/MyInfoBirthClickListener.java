/*
 * Opens MyInfoFragment's birthday picker dialog when the birthday row is tapped.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;

class MyInfoBirthClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoBirthClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showBirthPicker();
    }
}
