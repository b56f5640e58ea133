package com.welsavex.base;

/** A named marker value, compared by identity; kind 6 is RingBufferQueue's REMOVE_FROZEN. */
public final class Symbol {
    public final int kind;
    public final String name;

    public Symbol(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
