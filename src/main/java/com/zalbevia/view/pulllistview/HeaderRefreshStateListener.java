/*
 * Maps pull-to-refresh header states onto a status text and a loading icon held from construction:
 * idle hides both, refreshing shows only the icon and starts its frame animation, and a finished
 * refresh hides the icon and shows a fixed success or failure message. Pull progress and
 * release-ready leave the views as they are.
 */
package com.zalbevia.view.pulllistview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HeaderRefreshStateListener implements PullListView.RefreshStateListener {
    final TextView statusText;
    final ImageView loadingIcon;

    HeaderRefreshStateListener(TextView statusText, ImageView loadingIcon){
        this.statusText = statusText;
        this.loadingIcon = loadingIcon;
    }

    @Override
    public void showIdle(View headerView) {
        statusText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshing(View headerView) {
        statusText.setVisibility(View.GONE);
        // The icon's drawable must be an AnimationDrawable, or the cast below throws
        // ClassCastException.
        loadingIcon.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingIcon.getDrawable()).start();
    }

    @Override
    public void onPullProgress(View headerView) {
    }

    @Override
    public void onReleaseReady(View headerView) {
    }

    @Override
    public void showRefreshSuccess(View headerView) {
        loadingIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("刷新成功");
    }

    @Override
    public void showRefreshFailure(View headerView) {
        loadingIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("刷新失败");
    }
}
