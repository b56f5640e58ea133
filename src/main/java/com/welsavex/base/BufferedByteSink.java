package com.welsavex.base;

/** A sink with a buffer in front. */
public final class BufferedByteSink {
    public final ByteSink sink;

    public BufferedByteSink(ByteSink sink) {
        this.sink = sink;
    }
}
