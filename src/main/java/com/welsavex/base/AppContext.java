package com.welsavex.base;

import android.app.Application;

/** The running Application, set by BaseApp before anything else starts. */
public final class AppContext {
    public static Application app;

    public static Application get() {
        return app;
    }
}
