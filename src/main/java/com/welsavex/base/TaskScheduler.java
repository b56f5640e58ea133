package com.welsavex.base;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Hands ScheduledTasks to worker loops (TaskRunner kind 19) running on the backend's executor. */
public abstract class TaskScheduler {
    public static final Logger logger = Logger.getLogger(TaskScheduler.class.getName());
    public final Backend backend;

    public TaskScheduler(Backend backend) {
        this.backend = backend;
    }

    /** The next task to run, waiting for one; null when the worker should end. */
    public abstract ScheduledTask awaitNextTask();

    public static void runTask(TaskScheduler scheduler, ScheduledTask task) {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(task.name);
        try {
            task.runOnce();
        } finally {
            thread.setName(oldName);
        }
    }

    /** Where worker loops run. */
    public static class Backend {
        public final Executor executor;

        public Backend(Executor executor) {
            this.executor = executor;
        }
    }
}
