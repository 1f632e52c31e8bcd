package com.zalbevia.teacher.manager.vo;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * One image view tracked by AnimationManager: its frame animation and the image to restore.
 */
public class Anim {
    public ImageView imageView;
    public int originResource;
    public int animResource;
    public AnimationDrawable animationDrawable;
}
