/*
 * Checks the queueing and dispatch pieces of the base package by their observable results.
 * RingBufferQueue is wrapped, filled, grown, frozen and closed, while TaskQueue and
 * TaskQueueBase's event queue must keep first-in-first-out order as they wrap and grow. The last
 * tests count TaskQueueBase shutdowns by use count, stop a TaskRunner by interrupting its thread,
 * and step BoundedWorker's loops by hand through a dispatcher that only holds what it is given.
 */
package com.welsavex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import org.junit.Test;

public class TaskQueuesTest {

    @Test
    public void ringBufferWrapsFillsAndGrows() {
        RingBufferQueue queue = new RingBufferQueue(8, true);
        // wrap: push the indexes past the capacity
        for (int i = 0; i < 5; i++) {
            // Offer returns 0 when accepted. Each value is polled straight back, so the queue
            // stays empty while its positions advance.
            assertEquals(0, queue.offer(i));
            assertEquals(i, queue.poll());
        }
        for (int i = 0; i < 6; i++) assertEquals(0, queue.offer("e" + i));
        // Six entries are accepted here, and the next offer is refused with 1, the full code.
        assertEquals(1, queue.offer("full"));
        assertEquals(6, queue.size());

        // After grow the old queue is frozen: poll yields the REMOVE_FROZEN marker and offers get
        // 1, while its entries come out of the new queue in order.
        RingBufferQueue next = queue.grow();
        assertEquals(16, next.capacity);
        assertSame(RingBufferQueue.REMOVE_FROZEN, queue.poll());
        assertEquals(1, queue.offer("frozen"));
        for (int i = 0; i < 6; i++) assertEquals("e" + i, next.poll());
        assertNull(next.poll());
        assertTrue(next.close());
        // Once closed, offers get 2 instead of the full code 1.
        assertEquals(2, next.offer("closed"));
    }

    @Test
    public void taskQueueKeepsOrderAcrossBlocks() {
        TaskQueue queue = new TaskQueue();
        for (int i = 0; i < 100; i++) assertTrue(queue.add(i));
        assertEquals(100, queue.size());
        for (int i = 0; i < 100; i++) assertEquals(i, queue.poll());
        assertNull(queue.poll());
    }

    @Test
    public void eventLoopQueueWrapsAndDoubles() {
        List<Integer> ran = new ArrayList<>();
        // The stubs leave only the queue under test.
        TaskQueueBase loop = new TaskQueueBase() {
            public Thread thread() { return Thread.currentThread(); }
            public void shutdown() {}
            public void dispatch(CoroutineContext context, Runnable block) {}
        };
        for (int i = 0; i < 10; i++) { final int n = i; loop.enqueue(() -> ran.add(n)); }
        for (int i = 0; i < 10; i++) assertTrue(loop.processNextEvent());
        // head is now 10: these 20 wrap around the 16 slots and make it grow to 32
        for (int i = 10; i < 30; i++) { final int n = i; loop.enqueue(() -> ran.add(n)); }
        assertEquals(32, loop.queue.elements.length);
        // Drains until no task runs, and 10 + 20 runs make the 30 entries checked below.
        while (loop.processNextEvent()) {}
        assertEquals(30, ran.size());
        for (int i = 0; i < 30; i++) assertEquals(i, (int) ran.get(i));
    }

    @Test
    public void eventLoopShutsDownWhenItsLastUseEnds() {
        int[] shutdowns = {0};
        TaskQueueBase loop = new TaskQueueBase() {
            public Thread thread() { return Thread.currentThread(); }
            public void shutdown() { shutdowns[0]++; }
            public void dispatch(CoroutineContext context, Runnable block) {}
        };
        loop.incrementUseCount(false);
        loop.incrementUseCount(false);
        // Two uses minus one leaves one, so there is no shutdown until the second decrement
        // reaches zero.
        loop.decrementUseCount(false);
        assertEquals(0, shutdowns[0]);
        loop.decrementUseCount(false);
        assertEquals(1, shutdowns[0]);
    }

    @Test
    public void referenceCleanerEndsWhenItsThreadIsInterrupted() throws InterruptedException {
        Thread thread = new Thread(new TaskRunner(2, new ReferenceCleaner() {
            public void cleanUp(TrackedReference reference) {}
        }));
        // Daemon, so a runner that ignores the interrupt cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        thread.interrupt();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    /** Holds dispatched worker loops instead of running them. */
    static final class HeldDispatcher extends CoroutineDispatcher {
        final List<Runnable> held = new ArrayList<>();
        public void dispatch(CoroutineContext context, Runnable block) { held.add(block); }
    }

    @Test
    public void boundedWorkerStartsAtMostMaxLoops() {
        HeldDispatcher delegate = new HeldDispatcher();
        BoundedWorker worker = new BoundedWorker(delegate, 2);
        List<Integer> ran = new ArrayList<>();
        // The delegate doubles as the context argument, since a dispatcher is a context element.
        // Twenty tasks start only two loops.
        for (int i = 0; i < 20; i++) { final int n = i; worker.dispatch(delegate, () -> ran.add(n)); }
        assertEquals(2, delegate.held.size());

        // one loop runs 16 tasks, then yields by dispatching itself again
        delegate.held.remove(0).run();
        assertEquals(16, ran.size());
        // These are the untouched second loop plus the re-dispatched first.
        assertEquals(2, delegate.held.size());
        delegate.held.remove(0).run();
        delegate.held.remove(0).run();
        assertEquals(20, ran.size());
        for (int i = 0; i < 20; i++) assertEquals(i, (int) ran.get(i));
        // both loops ended, so the next task starts a loop again
        worker.dispatch(delegate, () -> {});
        assertEquals(1, delegate.held.size());
    }
}
