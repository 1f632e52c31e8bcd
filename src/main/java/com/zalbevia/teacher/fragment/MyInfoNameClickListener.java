/*
 * Opens UpdateInfoActivity with 0 for the name row. The English-name row passes 2 and the gender
 * row passes 3.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;

import com.zalbevia.teacher.activity.UpdateInfoActivity;

class MyInfoNameClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoNameClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdateInfoActivity.start(fragment.getActivity(), 0);
    }
}
