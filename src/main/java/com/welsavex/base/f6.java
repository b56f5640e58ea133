package com.welsavex.base;

import java.io.InputStream;

/** The bytes a response body is read from. */
public class f6 {
    public final InputStream input;

    public f6(InputStream input) {
        this.input = input;
    }
}
