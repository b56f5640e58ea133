package com.welsavex.base;

/** Hears about a channel group's logs for its owner service; kind 4 is Analytics, others Crashes. */
public class ChannelListener {
    public final Object owner;
    public final int kind;

    public ChannelListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
