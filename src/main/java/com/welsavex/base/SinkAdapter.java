package com.welsavex.base;

/** Kind 1: a sink writing to an OutputStream under a timeout; kind 0: a sink guarded by a SocketTimeout. */
public final class SinkAdapter implements ByteSink {
    public final Object target;
    public final int kind;
    public final Object inner;

    public SinkAdapter(Object target, int kind, Object inner) {
        this.target = target;
        this.kind = kind;
        this.inner = inner;
    }
}
