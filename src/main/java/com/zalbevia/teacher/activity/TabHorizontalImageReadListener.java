/*
 * Dismisses the dialog passed at construction and then starts BookListActivity with
 * Book.TYPE_HORIZONTAL_IMAGE_READ, in the same order as the other Tab book-type listeners.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

import com.zalbevia.teacher.response.vo.Book;

class TabHorizontalImageReadListener implements View.OnClickListener {

    final TabActivity activity;
    final Dialog dialog;

    TabHorizontalImageReadListener(TabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BookListActivity.start(activity, Book.TYPE_HORIZONTAL_IMAGE_READ);
    }
}
