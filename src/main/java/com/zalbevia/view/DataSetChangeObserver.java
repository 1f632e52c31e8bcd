/*
 * Calls the list's refreshPinnedView whenever the adapter reports its data changed or invalidated,
 * so the pinned header follows the data.
 */
package com.zalbevia.view;

import android.database.DataSetObserver;

class DataSetChangeObserver extends DataSetObserver {
    final PinnedSectionListView owner;

    DataSetChangeObserver(PinnedSectionListView listView) {
        super();
        this.owner = listView;
    }

    public void onChanged() {
        this.owner.refreshPinnedView();
    }

    public void onInvalidated() {
        this.owner.refreshPinnedView();
    }
}
