package com.welsavex.base;

import java.io.InputStreamReader;
import java.nio.charset.Charset;

/** Decodes a body's source with the charset chosen from its content type. */
public final class CharsetAwareReader extends InputStreamReader {
    public CharsetAwareReader(f6 source, Charset charset) {
        super(source.input, charset);
    }
}
