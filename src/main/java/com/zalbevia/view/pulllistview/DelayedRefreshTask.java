package com.zalbevia.view.pulllistview;

/**
 * Ends the refresh that HeaderAnimationListener started when no refresh listener was set.
 */
class DelayedRefreshTask implements Runnable {
    final HeaderAnimationListener listener;

    DelayedRefreshTask(HeaderAnimationListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.heightAnimation.pullListView.refreshComplete();
    }
}
