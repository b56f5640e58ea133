package com.welsavex.base;

/** A point whose coordinates are set in place. */
public final class MutablePoint {
    public float x;
    public float y;
}
