/*
 * Opens the detail screen for the tapped book, passing the activity's book type as a byte.
 */
package com.zalbevia.teacher.activity;

import android.view.View;
import android.widget.AdapterView;

class BookListItemClickListener implements AdapterView.OnItemClickListener {
    final BookListActivity activity;

    BookListItemClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift list positions, so the header count is subtracted to get the adapter
        // index.
        BookDetailActivity.start(activity, activity.adapter.getItem(position - activity.listView.getHeaderViewsCount()), activity.bookType.byteValue());
    }
}
