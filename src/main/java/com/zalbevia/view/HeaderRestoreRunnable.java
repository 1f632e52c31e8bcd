package com.zalbevia.view;

import android.widget.AbsListView;

class HeaderRestoreRunnable implements Runnable {
    final PinnedSectionListView owner;

    HeaderRestoreRunnable(PinnedSectionListView listView) {
        this.owner = listView;
    }

    /**
     * Starts a header height animation from the current layout height, lasting rollbackDuration.
     */
    public void run() {
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)this.owner.headerView.getLayoutParams();
        PinnedSectionListView.HeaderHeightAnimation heightAnimation = this.owner.new HeaderHeightAnimation(layoutParams.height, false);
        heightAnimation.setDuration(this.owner.rollbackDuration);
        this.owner.startAnimation(heightAnimation);
    }
}
