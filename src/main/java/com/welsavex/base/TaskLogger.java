package com.welsavex.base;

import java.util.Locale;
import java.util.logging.Level;

/** FINE log lines of a TaskScheduler's tasks. */
public abstract class TaskLogger {
    public static void logTask(ScheduledTask task, TaskGroup queue, String message) {
        TaskScheduler.logger.log(Level.FINE, queue.name + " " + String.format(Locale.US, "%-22s", message) + ": " + task.name);
    }

    /** A duration in nanoseconds as a right-aligned "123 ms". */
    public static String formatDuration(long ns) {
        return String.format(Locale.US, "%6s", (ns + 500_000) / 1_000_000 + " ms");
    }
}
