/*
 * A coroutine dispatcher base that keeps a packed use count and a lazily created ring buffer of
 * queued tasks. enqueue appends at the tail and doubles the buffer when it fills. processNextEvent
 * removes and runs at most one task from the head per call. decrementUseCount calls the subclass's
 * shutdown once the count falls to zero or below, but only after some non-unconfined use has set
 * shared.
 */
package com.welsavex.base

import kotlinx.coroutines.CoroutineDispatcher

abstract class TaskQueueBase : CoroutineDispatcher() {
    @JvmField
    var useCount: Long = 0

    @JvmField
    var shared = false

    @JvmField
    var queue: CircularQueue? = null

    abstract fun thread(): Thread

    abstract fun shutdown()

    fun incrementUseCount(unconfined: Boolean) {
        // Both counts share one Long: an unconfined use adds 1 shl 32 and any other use adds 1. A
        // non-unconfined use sets shared.
        useCount += if (unconfined) 0x100000000L else 1L
        if (!unconfined) shared = true
    }

    /**
     * Returns false when there is no queue or it is empty; otherwise the head slot is cleared
     * before the task runs, so the queue keeps no reference to it.
     */
    fun processNextEvent(): Boolean {
        val queue = queue ?: return false
        val head = queue.head
        val tail = queue.tail
        var next: Any? = null
        if (head != tail) {
            val elements = queue.elements as Array<Any?>
            next = elements[head]
            elements[head] = null
            // Masking wraps the index because the size is always a power of two: it starts at 16
            // and only ever doubles.
            queue.head = (head + 1) and (elements.size - 1)
        }
        return when (val it = next as QueuedTask?) {
            null -> false
            else -> {
                it.run()
                true
            }
        }
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= if (unconfined) 0x100000000L else 1L
        // Shutdown happens only when the combined count reaches zero or below and shared is
        // set.
        if (useCount <= 0L && shared) {
            shutdown()
        }
    }

    fun enqueue(task: QueuedTask) {
        var queue = queue
        if (queue == null) {
            queue = CircularQueue(0)
            queue.elements = arrayOfNulls<Any>(16)
            this.queue = queue
        }
        val elements = queue.elements as Array<Any?>
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (elements.size - 1) and (tail + 1)
        val head = queue.head
        // Doubles the ring buffer when it becomes full.
        if (queue.tail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Unrolls the full ring so that head lands at 0. Example with size 16 and head 5:
            // slots 5 to 15 move to 0 to 10, slots 0 to 4 move to 11 to 15, then head is 0 and
            // tail is 16.
            elements.copyInto(newElements, startIndex = head)
            val currentElements = queue.elements as Array<Any?>
            val currentHead = queue.head
            currentElements.copyInto(newElements, currentElements.size - currentHead, endIndex = currentHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

}
