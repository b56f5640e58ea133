package com.welsavex.base;

import android.view.View;

/**
 * Holds a pair (first, second), a row's root view, or a delivered result.
 * Kind 19 is a line: first and second are its two end points.
 */
public final class ResultHolder {
    public final Object first;
    public final Object second;
    public final View root;
    public Object result;

    public ResultHolder(int kind) {
        this.first = kind == 19 ? new MutablePoint() : null;
        this.second = kind == 19 ? new MutablePoint() : null;
        this.root = null;
    }

    public ResultHolder(View root) {
        this.first = null;
        this.second = null;
        this.root = root;
    }

    public void deliver(Object result) {
        this.result = result;
    }
}
