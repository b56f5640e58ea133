/*
 * Drives KindedDelegate's conversion of an in-memory HttpBody whose bytes are encoded separately
 * from its declared content type, so a wrongly chosen charset would garble "héllo"; a second test
 * checks that trailing JSON values fail and that the body still gets closed.
 */
package com.welsavex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The JSON body converter (KindedDelegate kind 9) decodes with the content type's charset, else UTF-8. */
public class BodyCharsetTest {

    /**
     * Serves fixed bytes from memory and records whether close was called.
     */
    static final class Body extends HttpBody {
        final ContentType type;
        final BodySource source;
        boolean closed;

        Body(ContentType type, String json, Charset charset) {
            this.type = type;
            this.source = new BodySource(new ByteArrayInputStream(json.getBytes(charset)));
        }

        public long contentLength() { return -1; }
        public ContentType contentType() { return type; }
        public BodySource source() { return source; }
        @Override public void close() { closed = true; super.close(); }
    }

    /**
     * The String adapter makes each conversion return a String.
     */
    private final KindedDelegate converter = new KindedDelegate(new Gson(), new Gson().getAdapter(String.class));

    @Test
    public void charsetComesFromContentTypeElseUtf8() {
        // the name is matched case-insensitively, among name/value pairs
        ContentType utf16 = new ContentType("application/json", "q", "charset", "CharSet", "UTF-16");
        // In utf16 the pair q=charset holds "charset" only as a value, which must not be taken for
        // the parameter name.
        assertEquals("héllo", converter.convert(new Body(utf16, "\"héllo\"", StandardCharsets.UTF_16)));
        assertEquals("héllo", converter.convert(new Body(null, "\"héllo\"", StandardCharsets.UTF_8)));
        ContentType bad = new ContentType("application/json", "charset", "no-such-charset");
        // An unknown charset name falls back to UTF-8 instead of throwing.
        assertEquals("héllo", converter.convert(new Body(bad, "\"héllo\"", StandardCharsets.UTF_8)));
    }

    @Test
    public void leftoverContentFailsAndBodyIsClosed() {
        Body body = new Body(new ContentType("application/json"), "\"a\" \"b\"", StandardCharsets.UTF_8);
        // strict parsing: a second value is malformed
        assertThrows(IOException.class, () -> converter.convert(body));
        // Closing happens on the failing path too.
        assertTrue(body.closed);
    }
}
