package com.welsavex.base.app;

import android.app.Application;

import com.welsavex.base.AppContext;

/** Publishes the Application through AppContext, then lets the subclass start its services. */
public abstract class BaseApp extends Application {
    public abstract void initServices();

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.app = this;
        initServices();
    }
}
