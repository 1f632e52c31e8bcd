/*
 * Dismisses its dialog first, then starts BookListActivity from the tab activity with
 * Book.TYPE_DUB. This means the dialog is gone before the new screen opens.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

import com.zalbevia.teacher.response.vo.Book;

class TabDubListener implements View.OnClickListener {

    final TabActivity activity;
    final Dialog dialog;

    TabDubListener(TabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BookListActivity.start(activity, Book.TYPE_DUB);
    }
}
