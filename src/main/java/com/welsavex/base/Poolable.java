package com.welsavex.base;

/** A key that goes back to its pool when released. */
public interface Poolable {
    void offer();
}
