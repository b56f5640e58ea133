/*
 * Copies one Uri's bytes to another through the context's ContentResolver, 8 KiB at a time, and
 * closes both streams even if a read or write fails.
 */
package com.welsavex.base;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Byte copies between content or file Uris. */
public final class UriStreams {
    private UriStreams() {
    }

    public static void copy(Context context, Uri from, Uri to) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(from); OutputStream out = resolver.openOutputStream(to)) {
            // Either open call can return null, for example when the content provider has crashed.
            // That case becomes a FileNotFoundException rather than a later NullPointerException.
            if (in == null || out == null) {
                throw new FileNotFoundException("cannot open " + from + " or " + to);
            }
            byte[] buffer = new byte[8192];
            int count;
            // A read may return fewer bytes than the buffer holds, so only count bytes are
            // written. -1 marks the end of the input.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
