package com.welsavex.base;

import java.io.InputStreamReader;
import java.nio.charset.Charset;

/** Decodes a body's source with the charset chosen from its content type. */
public final class CharsetAwareReader extends InputStreamReader {
    public CharsetAwareReader(BodySource source, Charset charset) {
        super(source.input, charset);
    }
}
