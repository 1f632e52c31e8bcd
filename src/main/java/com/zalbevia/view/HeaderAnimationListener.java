/*
 * Settles a header height animation on the pull-to-refresh list. When the animation ends, the
 * height it reached is written into the header's layout params. The list's refreshState then
 * becomes REFRESH or IDLE, depending on whether any height remains. The start and repeat callbacks
 * do nothing.
 */
package com.zalbevia.view;

import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.AbsListView;

class HeaderAnimationListener implements Animation.AnimationListener {
    final PinnedSectionListView.HeaderHeightAnimation animation;
    final PinnedSectionListView owner;

    HeaderAnimationListener(PinnedSectionListView.HeaderHeightAnimation heightAnimation, PinnedSectionListView listView) {
        this.animation = heightAnimation;
        this.owner = listView;
    }

    public void onAnimationStart(Animation anim) {
    }

    public void onAnimationEnd(Animation anim) {
        // Detaches the finished animation from the list before the final height is committed.
        this.animation.listView.clearAnimation();
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)this.animation.listView.headerView.getLayoutParams();
        // currentHeight is the last height the animation reached; e.g. a rollback down to 0 leaves
        // the header at 0 and takes the IDLE branch below.
        layoutParams.height = this.animation.currentHeight;
        this.animation.listView.headerView.setLayoutParams(layoutParams);
        // A header left open enters REFRESH and notifies the listener. With no listener,
        // refreshComplete runs after 1000 ms so the header does not stay open.
        if (this.animation.currentHeight > 0) {
            this.animation.listView.refreshState = PinnedSectionListView.RefreshState.REFRESH;
            this.animation.listView.notifyHeaderRefreshing();
            if (this.animation.listView.refreshListener != null) {
                this.animation.listView.refreshListener.onRefresh();
            } else {
                (new Handler()).postDelayed(new DelayedRefreshRunnable(this), 1000L);
            }
        } else {
            this.animation.listView.refreshState = PinnedSectionListView.RefreshState.IDLE;
            Log.d("pullListView", "to IDLE");
            this.animation.listView.notifyHeaderIdle();
        }

    }

    public void onAnimationRepeat(Animation anim) {
    }
}
