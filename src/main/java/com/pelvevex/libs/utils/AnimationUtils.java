package com.pelvevex.libs.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's width from 0 to width (expand) or shrinks it from width to 0, by rewriting its
 * LayoutParams.width on every frame. Set the length with setDuration before startAnimation.
 */
public class AnimationUtils extends Animation {
    private final View mView;
    private final int mWidth;
    private final boolean mExpand;

    public AnimationUtils(View view, int width, boolean expand) {
        mView = view;
        mWidth = width;
        mExpand = expand;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params == null) {
            return;
        }
        float fraction = mExpand ? interpolatedTime : 1.0F - interpolatedTime;
        params.width = Math.round(mWidth * fraction);
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
