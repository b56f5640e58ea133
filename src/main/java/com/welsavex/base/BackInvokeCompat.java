/*
 * Registers and unregisters back-gesture callbacks on a platform OnBackInvokedDispatcher, wrapping
 * a BackAction in an adapter and returning that adapter so the same object can later be passed to
 * unregisterCallback.
 */
package com.welsavex.base;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokeCompat {

    public static OnBackInvokedDispatcher dispatcherOf(Activity activity) {
        // getOnBackInvokedDispatcher exists only on API 33 and later.
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(
            Object dispatcher,
            final BackAction listener
    ) {
        // A null listener fails here, before any callback is created or registered.
        Objects.requireNonNull(listener);
        BackCallbackAdapter callback = new BackCallbackAdapter(0, listener);
        ApiCompat.registerBackCallback(
                (OnBackInvokedDispatcher) dispatcher,
                callback
        );
        return callback;
    }

    public static void unregisterCallback(
            Object dispatcher, Object callback) {
        // The callback is converted through ApiCompat and the dispatcher is cast to
        // OnBackInvokedDispatcher, so a dispatcher of any other type throws ClassCastException.
        OnBackInvokedCallback backCallback = ApiCompat.toBackCallback(callback);
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(backCallback);
    }
}
