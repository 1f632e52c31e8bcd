/*
 * Opens UpdateInfoActivity with 2 for the English-name row. The name row passes 0 and the gender
 * row passes 3.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;

import com.zalbevia.teacher.activity.UpdateInfoActivity;

class MyInfoForeignNameClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoForeignNameClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdateInfoActivity.start(fragment.getActivity(), 2);
    }
}
