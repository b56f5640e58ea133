package com.welsavex.base;

import java.io.InputStream;

/** The bytes a response body is read from. */
public class BodySource {
    public final InputStream input;

    public BodySource(InputStream input) {
        this.input = input;
    }
}
