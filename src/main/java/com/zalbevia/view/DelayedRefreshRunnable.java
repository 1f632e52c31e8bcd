/*
 * Ends a header refresh that had no listener; it runs 1000 ms after the header animation finishes.
 */
package com.zalbevia.view;

class DelayedRefreshRunnable implements Runnable {
    final HeaderAnimationListener owner;

    DelayedRefreshRunnable(HeaderAnimationListener listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.animation.listView.refreshComplete();
    }
}
