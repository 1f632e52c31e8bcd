/*
 * Tapping the empty-state view hides it and asks the pull list to refresh, so the books can be
 * fetched again.
 */
package com.zalbevia.teacher.activity;

import android.view.View;

class BookListEmptyClickListener implements View.OnClickListener {
    final BookListActivity activity;

    BookListEmptyClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyContainer.setVisibility(View.GONE);
        activity.listView.refresh();
    }
}
