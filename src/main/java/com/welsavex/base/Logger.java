/*
 * Writes debug lines and errors to logcat under one tag.
 */
package com.welsavex.base;

import android.util.Log;

import java.util.Arrays;

/** Debug logging to logcat. */
public final class Logger {
    private static final String TAG = "RoundPhoto";

    public static void log(Object[] args) {
        // Arrays.toString joins the arguments, for example [interstitial, 3, msg].
        Log.d(TAG, Arrays.toString(args));
    }

    public static void e(Throwable throwable) {
        // String.valueOf turns a null message into the text null.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
