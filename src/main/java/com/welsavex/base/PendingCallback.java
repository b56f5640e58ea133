package com.welsavex.base;

/** A callback waiting to be dispatched by its target. */
public class PendingCallback {
    public final Target target;

    public PendingCallback(Target target) {
        this.target = target;
    }

    /** Dispatches pending callbacks. */
    public interface Target {
        void dispatch(PendingCallback callback);
    }
}
