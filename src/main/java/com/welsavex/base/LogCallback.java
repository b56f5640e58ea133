package com.welsavex.base;

/** What a ChannelTask tells its listener's owner: kind 0 sending, 1 sent, 2 failed. */
public class LogCallback {
    public final ChannelListener listener;
    public final int kind;

    public LogCallback(ChannelListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }
}
