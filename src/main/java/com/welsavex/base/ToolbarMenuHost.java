package com.welsavex.base;

import android.view.Menu;
import android.view.Window;

/** A toolbar acting as action bar: its menu is filled through the window callback. */
public abstract class ToolbarMenuHost {
    public final Window.Callback windowCallback;

    public ToolbarMenuHost(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }

    public abstract Menu getMenu();
}
