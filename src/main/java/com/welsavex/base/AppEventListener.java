package com.welsavex.base;

/** The app's own listener of app-wide events, registered at start. */
public final class AppEventListener {
}
