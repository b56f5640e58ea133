package com.welsavex.base;

/** The least time, in ms, between two accepted events. */
public class IntervalLimiter {
    public final long intervalMs;

    public IntervalLimiter(long intervalMs) {
        this.intervalMs = intervalMs;
    }
}
