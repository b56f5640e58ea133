/*
 * Finds the current process's name: from the platform on API 28 and later, and from
 * /proc/self/cmdline before that.
 */
package com.welsavex.base;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class ProcessUtils {
    /** The name of the process this code runs in. */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0;
            int read;
            // cmdline ends the name with a 0 byte. Reading stops there, at end of stream, or after
            // 256 bytes, so longer names are cut.
            while (length < buffer.length && (read = in.read()) > 0) {
                buffer[length++] = (byte) read;
            }
            return new String(buffer, 0, length, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A failed read returns null, which callers must accept.
            return null;
        }
    }
}
