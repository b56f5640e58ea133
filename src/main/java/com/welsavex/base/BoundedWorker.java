package com.welsavex.base;

/**
 * Runs queued tasks on the delegate with at most maxWorkers worker loops active at once.
 */
public final class BoundedWorker extends TaskDispatcher implements Runnable, DelaySupport {

    private static final int MAX_BATCH_SIZE = 16;

    public final TaskDispatcher delegate;


    public final int maxWorkers;
    public final TaskQueue queue;


    private volatile int runningWorkers;
    public final Object lock;

    public BoundedWorker(TaskDispatcher delegate, int maxWorkers) {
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
    public void execute(TaskContext coroutineContext, Runnable task) {
        queue.add(task);
        // The unlocked check skips the lock when saturated; the recheck under the lock keeps
        // runningWorkers from exceeding maxWorkers.
        if (runningWorkers >= maxWorkers) {
            return;
        }
        synchronized (lock) {
            if (runningWorkers >= maxWorkers) {
                return;
            }
            runningWorkers++;
        }
        // This object is passed both as context and as the task that starts one worker loop.
        delegate.execute(this, this);
    }

    @Override
    public void run() {
        int fairnessCounter = 0;
        while (true) {
            Runnable runnable = (Runnable) queue.poll();
            if (runnable == null) {
                // Decrementing and checking the queue under the same lock as execute keeps a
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
                // A failing task is reported and does not end the loop.
                CoroutineExceptions.handle(EmptyContext.INSTANCE, t);
            }

            ++fairnessCounter;
            // After 16 tasks the worker re-dispatches itself so other work on the delegate gets a
            // turn; the worker count is unchanged.
            if (fairnessCounter >= MAX_BATCH_SIZE && delegate.isDispatchNeeded()) {
                delegate.execute(this, this);
                return;
            }
        }
    }
}
