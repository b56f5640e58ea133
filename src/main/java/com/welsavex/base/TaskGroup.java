package com.welsavex.base;

/** The queue a ScheduledTask belongs to; name is used in its log lines. */
public class TaskGroup {
    public final String name;

    public TaskGroup(String name) {
        this.name = name;
    }
}
