package com.welsavex.base;

/** Listeners for app-wide events. */
public final class AppEvents {
    public static final ListenerList listeners = new ListenerList();
}
