package com.zalbevia.view.pulllistview;

/**
 * Ends the refresh that HeaderCollapseListener started when no refresh listener was set.
 */
class DelayedRefreshTask implements Runnable {
    final HeaderCollapseListener listener;

    DelayedRefreshTask(HeaderCollapseListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.pullListView.refreshComplete();
    }
}
