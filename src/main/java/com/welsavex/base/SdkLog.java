/*
 * Passes each tag and message straight to android.util.Log at debug, warning or error level, and
 * error also logs the throwable's stack trace.
 */
package com.welsavex.base;

import android.util.Log;

/** Log calls of the crash and analytics services. */
public abstract class SdkLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
