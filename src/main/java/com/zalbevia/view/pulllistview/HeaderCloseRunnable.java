package com.zalbevia.view.pulllistview;

/**
 * Closes the header once the refresh result has been shown for a while.
 */
class HeaderCloseRunnable implements Runnable {
    final PullListView listView;

    HeaderCloseRunnable(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.rollHeader(false);
    }
}
