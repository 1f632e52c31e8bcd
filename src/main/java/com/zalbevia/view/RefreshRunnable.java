/*
 * Calls the list's refreshPinnedView when posted or run.
 */
package com.zalbevia.view;

class RefreshRunnable implements Runnable {
    final PinnedSectionListView owner;

    RefreshRunnable(PinnedSectionListView listView) {
        this.owner = listView;
    }

    public void run() {
        this.owner.refreshPinnedView();
    }
}
