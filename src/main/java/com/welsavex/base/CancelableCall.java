package com.welsavex.base;

/** A call in flight that can be cancelled. */
public interface CancelableCall {
    void cancel();
}
