package com.welsavex.base;

public final class RunnableDispatcher extends TaskDispatcher {
    public static final RunnableDispatcher instance = new RunnableDispatcher();

    @Override
    public final void dispatch(TaskContext context, Runnable block) {
        // The context is ignored, and every block goes to the default scheduler's pool on the IO
        // queue.
        DefaultScheduler scheduler = Dispatchers.DEFAULT;
        TaskQueue queue = Queues.IO;
        scheduler.pool.schedule(block, queue);
    }
}
