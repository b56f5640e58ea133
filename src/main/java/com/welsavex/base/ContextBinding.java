package com.welsavex.base;

import android.content.Context;

/** A context and whether it is bound. */
public class ContextBinding {
    public final Context context;
    public final boolean bound;

    public ContextBinding(Context context, boolean bound) {
        this.context = context;
        this.bound = bound;
    }
}
