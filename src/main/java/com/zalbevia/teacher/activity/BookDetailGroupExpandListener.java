/*
 * Receives expand events from the book detail expandable list; the handler body is empty, so
 * expanding does nothing extra.
 */
package com.zalbevia.teacher.activity;

import android.widget.ExpandableListView;

class BookDetailGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final BookDetailActivity activity;

    BookDetailGroupExpandListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }
}
