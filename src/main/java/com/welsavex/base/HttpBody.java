package com.welsavex.base;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/** A response body: its length, content type and byte source; reader is its decoded text, once made. */
public abstract class HttpBody implements Closeable {
    public Reader reader;

    public abstract long contentLength();

    public abstract ContentType contentType();

    public abstract BodySource source();

    @Override
    public void close() {
        try {
            source().input.close();
        } catch (IOException ignored) {
        }
    }
}
