/*
 * Clicking the avatar opens a two-item list dialog, take a photo or choose from the album, and
 * hands the choice to PhotoSourceClickListener, which gets this listener and through it the
 * fragment.
 */
package com.zalbevia.teacher.fragment;

import android.app.AlertDialog;
import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final MyInfoFragment fragment;

    AvatarClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity());
        String[] items = new String[]{"拍照", "从相册中选择"};
        alertDialog.setItems(items, new PhotoSourceClickListener(this));
        alertDialog.create().show();
    }
}
