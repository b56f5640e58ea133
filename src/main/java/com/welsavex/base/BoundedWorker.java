/*
 * Caps how many tasks run at once on top of another coroutine dispatcher. dispatch queues each
 * task and, while fewer than maxWorkers workers run, starts one by handing this object to the
 * delegate. run then drains the shared queue until it is empty, or hands itself back to the
 * delegate after a batch. runningWorkers counts live workers, and every change to it happens under
 * lock.
 */
package com.welsavex.base;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class BoundedWorker extends CoroutineDispatcher implements Runnable, DelaySupport {

    /**
     * After this many tasks in a row, a worker re-dispatches itself whenever the delegate says
     * dispatch is needed, so other work on the delegate gets a turn.
     */
    private static final int MAX_BATCH_SIZE = 16;

    public final CoroutineDispatcher delegate;


    public final int maxWorkers;
    public final TaskQueue queue;


    private volatile int runningWorkers;
    public final Object lock;

    public BoundedWorker(CoroutineDispatcher delegate, int maxWorkers) {
        this.delegate = delegate;
        this.maxWorkers = maxWorkers;
        // Loads the shared fallback delay when the delegate brings none of its own
        if (!(delegate instanceof DelaySupport)) {
            int ready = DelayDefaults.initialized;
        }

        queue = new TaskQueue();
        lock = new Object();
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable task) {
        queue.add(task);
        // This unlocked check is only a fast path. The count is checked again under the lock
        // before it is raised, so two callers cannot both take the last free slot.
        if (runningWorkers >= maxWorkers) {
            return;
        }
        synchronized (lock) {
            if (runningWorkers >= maxWorkers) {
                return;
            }
            runningWorkers++;
        }
        // The worker slot was counted before this call, so the run loop owns it until it lowers
        // the count.
        delegate.dispatch(this, this);
    }

    @Override
    public void run() {
        int fairnessCounter = 0;
        while (true) {
            Runnable runnable = (Runnable) queue.poll();
            if (runnable == null) {
                // Decrementing and checking the queue under the same lock as dispatch keeps a
                // concurrently added task from being left without a worker.
                synchronized (lock) {
                    runningWorkers--;
                    if (queue.size() == 0) {
                        return;
                    }
                    runningWorkers++;
                }
                fairnessCounter = 0;
                continue;
            }

            try {
                runnable.run();
            } catch (Throwable t) {
                // A failing task is reported and the loop goes on with the next one.
                CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, t);
            }

            ++fairnessCounter;
            // Returning after re-dispatch keeps runningWorkers unchanged, since the same worker
            // slot continues in the new run.
            if (fairnessCounter >= MAX_BATCH_SIZE && delegate.isDispatchNeeded(this)) {
                delegate.dispatch(this, this);
                return;
            }
        }
    }
}
