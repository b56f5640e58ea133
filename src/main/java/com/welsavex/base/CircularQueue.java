package com.welsavex.base;

/**
 * A ring of elements between head (first taken) and tail (next free); TaskQueueBase sizes and
 * grows it. Kind 0 starts empty, with no array yet.
 */
public final class CircularQueue {
    public final int kind;
    public Object[] elements;
    public int head;
    public int tail;

    public CircularQueue(int kind) {
        this.kind = kind;
    }
}
