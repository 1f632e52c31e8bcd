package com.zalbevia.view.JazzViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager with a page transition. The adapter registers each page's view with setViewForPosition;
 * with ZoomIn the page leaving shrinks to half size while the page coming in grows to full size.
 */
public class JazzyViewPager extends ViewPager {

    /**
     * Transition effects.
     */
    public enum TransitionEffect {
        ZoomIn
    }

    private TransitionEffect effect;
    private final HashMap<Integer, View> pageViews = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    /**
     * Records the view shown for position, so the transition can find it.
     */
    public void setViewForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect == TransitionEffect.ZoomIn) {
            zoom(pageViews.get(position), 0.5f + 0.5f * (1 - offset));
            zoom(pageViews.get(position + 1), 0.5f + 0.5f * offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private void zoom(View view, float scale) {
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
