package com.welsavex.base;

import android.animation.AnimatorListenerAdapter;

/**
 * Holds the given bounds; no animator callbacks are overridden here.
 */
public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {

    /**
     * The view bounds.
     */
    private final ViewBounds mViewBounds;

    /**
     * Instantiates a new view bounds animator listener.
     *
     * @param bounds the bounds
     */
    public ViewBoundsAnimatorListener(ViewBounds bounds) {
        mViewBounds = bounds;
    }
}
