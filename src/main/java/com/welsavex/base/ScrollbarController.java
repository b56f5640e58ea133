package com.welsavex.base;

import android.animation.ValueAnimator;

/** A fast scrollbar's fade: animationState 0 hidden, 1 showing, 2 shown, 3 hiding. */
public class ScrollbarController {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;
}
