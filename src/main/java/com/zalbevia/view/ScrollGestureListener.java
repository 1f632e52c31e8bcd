/*
 * Accepts a scroll as vertical only when its Y distance beats its X distance by at least one; e.g.
 * dy 5 and dx 4 give true.
 */
package com.zalbevia.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PinnedSectionListView owner;

    ScrollGestureListener(PinnedSectionListView listView) {
        super();
        this.owner = listView;
    }

    public boolean onScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        return Math.abs(distanceY) - 1.0F >= Math.abs(distanceX);
    }
}
