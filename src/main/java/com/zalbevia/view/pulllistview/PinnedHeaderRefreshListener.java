/*
 * Updates the pinned list's refresh header from its state callbacks, keeping its own reference to
 * the header view alongside the status text and icon. Pulling makes that header visible and starts
 * the icon's background frame animation, ready and refreshing call start again, and success or
 * failure swap the icon for a fixed message; idle hides both children.
 */
package com.zalbevia.view.pulllistview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.view.PinnedSectionListView;

final class PinnedHeaderRefreshListener implements PinnedSectionListView.RefreshStateListener{

    final TextView statusText;
    final ImageView loadingIcon;
    /**
     * Header found by the helper in the root view; onHeaderPulled shows this one, not the view
     * passed to the callback.
     */
    final View headerView;

    PinnedHeaderRefreshListener(TextView statusText, ImageView loadingIcon, View headerView){
        this.statusText = statusText;
        this.loadingIcon = loadingIcon;
        this.headerView = headerView;
    }

    @Override
    public void onHeaderIdle(View headerView) {
        statusText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderPulled(View headerView) {
        this.headerView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.bringToFront();
        ((AnimationDrawable)loadingIcon.getBackground()).start();
    }

    /**
     * Only the animation is touched, so visibility stays as the pull left it.
     */
    @Override
    public void onHeaderReadyToRefresh(View headerView) {
        ((AnimationDrawable)loadingIcon.getBackground()).start();
    }

    @Override
    public void onHeaderRefreshing(View headerView) {
        loadingIcon.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        ((AnimationDrawable)loadingIcon.getBackground()).start();
    }

    @Override
    public void onHeaderRefreshSuccess(View headerView) {
        loadingIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("刷新成功");
    }

    @Override
    public void onHeaderRefreshFailure(View headerView) {
        loadingIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("刷新失败");
    }
}
