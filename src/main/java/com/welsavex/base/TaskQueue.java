package com.welsavex.base;

import java.util.concurrent.atomic.AtomicReference;

/** An unbounded lock-free queue: a chain of RingBufferQueue blocks, moving on to a bigger block when one fills. */
public final class TaskQueue {
    private final AtomicReference<RingBufferQueue> current = new AtomicReference<>(new RingBufferQueue(8, false));

    /** Adds at the tail; false once the queue is closed. */
    public boolean add(Object element) {
        while (true) {
            RingBufferQueue queue = current.get();
            int result = queue.offer(element);
            if (result == 0) return true;
            if (result == 2) return false;
            current.compareAndSet(queue, queue.grow());
        }
    }

    /** Takes the head, or null when empty. */
    public Object poll() {
        while (true) {
            RingBufferQueue queue = current.get();
            Object element = queue.poll();
            if (element != RingBufferQueue.REMOVE_FROZEN) return element;
            current.compareAndSet(queue, queue.grow());
        }
    }

    public int size() {
        return current.get().size();
    }
}
