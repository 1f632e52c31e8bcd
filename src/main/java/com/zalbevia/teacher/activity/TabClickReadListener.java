/*
 * Dismisses the dialog it was built with and then opens BookListActivity with
 * Book.TYPE_CLICK_READ. The dub, mix and horizontal-image Tab listeners follow the same order with
 * other types.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.view.View;

import com.zalbevia.teacher.response.vo.Book;

class TabClickReadListener implements View.OnClickListener {

    final TabActivity activity;
    final Dialog dialog;

    TabClickReadListener(TabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BookListActivity.start(activity, Book.TYPE_CLICK_READ);
    }
}
