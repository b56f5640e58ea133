package com.welsavex.base;

/** A named marker value, compared by identity; kind 6 is RingBufferQueue's REMOVE_FROZEN. */
public final class I9 {
    public final int kind;
    public final String name;

    public I9(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
