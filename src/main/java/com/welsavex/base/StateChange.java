package com.welsavex.base;

/** A new state value. */
public class StateChange {
    public final Object value;

    public StateChange(Object value) {
        this.value = value;
    }
}
