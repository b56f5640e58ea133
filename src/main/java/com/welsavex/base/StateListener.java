package com.welsavex.base;

/** Told of each state change. */
public interface StateListener {
    void onStateChanged(StateChange change);
}
