/*
 * Dismisses the dialog it holds, then opens BookListActivity from the tab activity with
 * Book.TYPE_MIX as the book type.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

import com.zalbevia.teacher.response.vo.Book;

class TabMixListener implements View.OnClickListener {

    final TabActivity activity;
    final Dialog dialog;

    TabMixListener(TabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BookListActivity.start(activity, Book.TYPE_MIX);
    }
}
