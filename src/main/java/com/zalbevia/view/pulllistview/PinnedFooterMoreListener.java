/*
 * Updates the pinned list's load-more footer: reset shows the footer with both children hidden,
 * hidden clears both children, and loading shows only the icon, raises it above its siblings and
 * starts the animation set as its background.
 */
package com.zalbevia.view.pulllistview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.view.PinnedSectionListView;

final class PinnedFooterMoreListener implements PinnedSectionListView.MoreStateListener {
    final TextView statusText;
    final ImageView loadingIcon;

    PinnedFooterMoreListener(TextView statusText,ImageView loadingIcon){
        this.statusText = statusText;
        this.loadingIcon = loadingIcon;
    }


    @Override
    public void onFooterReset(View footerView) {
        footerView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
    }

    /**
     * Only the children are hidden here; the footer view itself keeps its current visibility,
     * unlike in onFooterReset.
     */
    @Override
    public void onFooterHidden(View footerView) {
        loadingIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
    }

    @Override
    public void onMoreLoading(View footerView) {
        statusText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.bringToFront();
        ((AnimationDrawable) loadingIcon.getBackground()).start();
    }
}
