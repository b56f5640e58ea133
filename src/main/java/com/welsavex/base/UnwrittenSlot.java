package com.welsavex.base;

/** Stands in a grown RingBufferQueue block for the slot at index, reserved but not yet written. */
public final class UnwrittenSlot {
    public final int index;

    public UnwrittenSlot(int index) {
        this.index = index;
    }
}
