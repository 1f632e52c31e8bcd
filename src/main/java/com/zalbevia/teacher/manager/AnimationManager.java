/*
 * Keeps a shared set of image views playing frame animations so they can be stopped and reset
 * together. startAnimation starts an AnimationDrawable and records the view once.
 * stopAllAnimations stops every recorded drawable and restores each view's original image.
 * stopAnimation only drops one view from the set, and clearAnimations empties it.
 */
package com.zalbevia.teacher.manager;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zalbevia.teacher.manager.vo.Anim;

import java.util.HashSet;
import java.util.Set;

public class AnimationManager {

    private static AnimationManager instance = null;

    private Set<Anim> animations = new HashSet();

    public static AnimationManager getInstance() {
        if (instance == null) {
            // Double-checked lazy creation, with the lock taken on EventBus.class.
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new AnimationManager();
                }
            }
        }

        return instance;
    }

    public void startAnimation(ImageView imageView, int originResource, int res) {
        boolean found = false;

        if (this.animations.size() > 0) {
            for (Anim anim : this.animations) {
                // Views are matched by reference, not by equals.
                if (anim.imageView == imageView) {
                    found = true;
                }
            }
        }

        imageView.setImageResource(res);
        // The res resource must yield an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();

        // A view already in the set keeps its first entry, so this call does not replace its
        // stored resources or drawable.
        if (!found) {
            Anim anim = new Anim();
            anim.imageView = imageView;
            anim.originResource = originResource;
            anim.animResource = res;
            this.animations.add(anim);
            anim.animationDrawable = animationDrawable;
        }
    }

    public void stopAllAnimations() {
        if (this.animations.size() > 0) {
            for (Anim anim : this.animations) {
                if (anim.animationDrawable != null) {
                    anim.animationDrawable.stop();
                }
                // Stopped entries stay in the set; only stopAnimation or clearAnimations removes
                // them.
                if (anim.imageView != null) {
                    anim.imageView.setImageResource(anim.originResource);
                    anim.imageView.setSelected(false);
                }
            }
        }
    }

    public void stopAnimation(ImageView imageView) {
        for (Anim anim : this.animations) {
            if (anim.imageView == imageView) {
                this.animations.remove(anim);
                break;
            }
        }
    }

    public void clearAnimations() {
        this.animations.clear();
    }
}
