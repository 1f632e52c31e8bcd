/*
 * Maps load-more footer states onto a status text and a loading icon held from construction: idle
 * hides both, loading shows only the icon and starts its frame animation, and success or failure
 * hides the icon and shows a fixed message. The pull callbacks leave the views untouched.
 */
package com.zalbevia.view.pulllistview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FooterMoreStateListener implements PullListView.MoreStateListener {
    final TextView statusText;
    final ImageView loadingIcon;

    FooterMoreStateListener(TextView statusText, ImageView loadingIcon){
        this.statusText = statusText;
        this.loadingIcon = loadingIcon;
    }

    /**
     * The view argument is ignored in every callback; only the two views passed to the constructor
     * change.
     */
    @Override
    public void showIdle(View headView) {
        statusText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
    }

    @Override
    public void onPullStart(View headView) {
    }

    @Override
    public void onPullProgress(View headView) {
    }

    @Override
    public void showLoadingMore(View headView) {
        statusText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingIcon.getDrawable()).start();
    }

    @Override
    public void showLoadMoreSuccess(View headView) {
        loadingIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("加载更多成功");
    }

    @Override
    public void showLoadMoreFailure(View headView) {
        loadingIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("加载更多失败");
    }
}
