package com.welsavex.base;

/** Bounds of stepped ranges. */
public abstract class Progressions {
    /** The last value reached from start by step (> 0) without passing end; end when start >= end. */
    public static int lastElement(int start, int end, int step) {
        return start >= end ? end : end - Math.floorMod(end - start, step);
    }
}
