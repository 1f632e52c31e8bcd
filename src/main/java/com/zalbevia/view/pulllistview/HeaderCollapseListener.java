package com.zalbevia.view.pulllistview;

import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.AbsListView;

/**
 * Ends the header collapse animation. holder.targetHeight decides whether the list starts a
 * refresh or returns to IDLE.
 */
class HeaderCollapseListener implements Animation.AnimationListener{
    final PullListView.PullListHolder holder;
    final PullListView listView;

    HeaderCollapseListener(PullListView.PullListHolder holder,PullListView listView){
        this.holder = holder;
        this.listView = listView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared first so the final header height comes only from the layout
        // params set below.
        holder.pullListView.clearAnimation();
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) holder.pullListView.headerView.getLayoutParams();
        lp.height = holder.targetHeight;
        holder.pullListView.headerView.setLayoutParams(lp);
        // A positive target height keeps the header open and starts a refresh. Zero or less
        // returns to idle.
        if (holder.targetHeight > 0) {
            holder.pullListView.state = PullListView.RefreshState.REFRESH;
            holder.pullListView.onRefreshStart();
            if (holder.pullListView.onRefreshListener != null) { // 若设置了监听器，调用监听器
                holder.pullListView.onRefreshListener.onRefresh();
            } else {
                // Without a listener nothing else would end the refresh, so refreshComplete is
                // posted after 1000 ms on the calling thread's Looper.
                new Handler().postDelayed(new DelayedRefreshTask(HeaderCollapseListener.this), 1000);
            }
        } else {
            holder.pullListView.state = PullListView.RefreshState.IDLE;
            Log.d("pullListView","to IDLE");
            holder.pullListView.onReturnToIdle();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
