package com.welsavex.base;

/** A log event posted to the owner service, where callback reports it (TaskRunner kind 8). */
public class ChannelTask implements Runnable {
    public final ChannelListener listener;
    public final LogEntry log;
    public final LogCallback callback;
    public final int kind;

    public ChannelTask(ChannelListener listener, LogEntry log, LogCallback callback, int kind) {
        this.listener = listener;
        this.log = log;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        new TaskRunner(this, null).run();
    }
}
