package com.welsavex.base;

/** The bounds a ViewBoundsAnimatorListener holds. */
public final class ViewBounds {}
