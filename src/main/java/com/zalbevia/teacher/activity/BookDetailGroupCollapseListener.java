/*
 * Receives collapse events from the book detail expandable list; the handler body is empty, so
 * collapsing does nothing extra.
 */
package com.zalbevia.teacher.activity;

import android.widget.ExpandableListView;

class BookDetailGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final BookDetailActivity activity;

    BookDetailGroupCollapseListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }
}
