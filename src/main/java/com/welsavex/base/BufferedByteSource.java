package com.welsavex.base;

/** A source with a buffer in front. */
public final class BufferedByteSource {
    public final ByteSource source;

    public BufferedByteSource(ByteSource source) {
        this.source = source;
    }
}
