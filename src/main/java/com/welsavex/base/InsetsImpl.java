package com.welsavex.base;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/** Window insets of one API level: the compat host and the platform insets it wraps. */
public abstract class InsetsImpl {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;

    public InsetsImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public abstract void attachToView(View decor);

    public abstract Insets getInsets(int typeMask);
}
