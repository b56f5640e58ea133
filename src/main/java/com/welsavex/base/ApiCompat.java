/*
 * Static wrappers over the back-invocation dispatcher of API 33 and later. One registers a
 * callback at overlay priority; the other casts an untyped object to the callback type.
 */
package com.welsavex.base;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/** Back-callback calls that exist only from API 33 on. */
public abstract class ApiCompat {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Overlay priority puts this callback ahead of callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static OnBackInvokedCallback toBackCallback(Object callback) {
        // Throws ClassCastException if the object is not an OnBackInvokedCallback.
        return (OnBackInvokedCallback) callback;
    }
}
