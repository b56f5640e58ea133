package com.welsavex.base;

/** Receives whether an operation succeeded. */
public interface ResultCallback {
    void onResult(boolean success);
}
