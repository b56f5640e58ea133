package com.welsavex.base;

/** Kind 1: a source reading from an InputStream under a timeout; kind 0: a source guarded by a SocketTimeout. */
public final class SourceAdapter implements ByteSource {
    public final Object target;
    public final int kind;
    public final Object inner;

    public SourceAdapter(Object target, int kind, Object inner) {
        this.target = target;
        this.kind = kind;
        this.inner = inner;
    }
}
