package com.zalbevia.view.pulllistview;

import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.AbsListView;

/**
 * Ends the header height animation. heightAnimation.targetHeight decides whether the list starts a
 * refresh or returns to IDLE.
 */
class HeaderAnimationListener implements Animation.AnimationListener{
    final PullListView.HeaderHeightAnimation heightAnimation;
    final PullListView listView;

    HeaderAnimationListener(PullListView.HeaderHeightAnimation heightAnimation,PullListView listView){
        this.heightAnimation = heightAnimation;
        this.listView = listView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared first so the final header height comes only from the layout
        // params set below.
        heightAnimation.pullListView.clearAnimation();
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) heightAnimation.pullListView.headerView.getLayoutParams();
        lp.height = heightAnimation.targetHeight;
        heightAnimation.pullListView.headerView.setLayoutParams(lp);
        // A positive target height keeps the header open and starts a refresh. Zero or less
        // returns to idle.
        if (heightAnimation.targetHeight > 0) {
            heightAnimation.pullListView.state = PullListView.RefreshState.REFRESH;
            heightAnimation.pullListView.onRefreshStart();
            if (heightAnimation.pullListView.onRefreshListener != null) { // 若设置了监听器，调用监听器
                heightAnimation.pullListView.onRefreshListener.onRefresh();
            } else {
                // Without a listener nothing else would end the refresh, so refreshComplete is
                // posted after 1000 ms on the calling thread's Looper.
                new Handler().postDelayed(new DelayedRefreshTask(this), 1000);
            }
        } else {
            heightAnimation.pullListView.state = PullListView.RefreshState.IDLE;
            Log.d("pullListView","to IDLE");
            heightAnimation.pullListView.onReturnToIdle();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
