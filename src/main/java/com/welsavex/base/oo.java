package com.welsavex.base;

/** Stands in a grown RingBufferQueue block for the slot at index a, reserved but not yet written. */
public final class oo {
    public final int a;

    public oo(int a) {
        this.a = a;
    }
}
