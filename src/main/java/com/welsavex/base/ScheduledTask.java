package com.welsavex.base;

/** A task of a TaskScheduler, in its queue. */
public abstract class ScheduledTask {
    public final String name;
    public TaskGroup queue;

    public ScheduledTask(String name) {
        this.name = name;
    }

    public abstract void runOnce();
}
