/*
 * Opens UpdateInfoActivity with 3 for the gender row. The name row passes 0 and the English-name
 * row passes 2.
 */
package com.zalbevia.teacher.fragment;

import android.view.View;

import com.zalbevia.teacher.activity.UpdateInfoActivity;

class MyInfoGenderClickListener implements View.OnClickListener {
    final MyInfoFragment fragment;

    MyInfoGenderClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdateInfoActivity.start(fragment.getActivity(), 3);
    }
}
