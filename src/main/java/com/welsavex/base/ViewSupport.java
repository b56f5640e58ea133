package com.welsavex.base;

import java.util.WeakHashMap;

/** Per-view properties, held weakly by view. */
public abstract class ViewSupport {
    public static final WeakHashMap viewProperties = new WeakHashMap();
}
