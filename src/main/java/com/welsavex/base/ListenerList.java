/*
 * Keeps AppEventListeners in a copy-on-write list, so iteration sees a fixed snapshot while
 * listeners change.
 */
package com.welsavex.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerList {
    public final List<AppEventListener> items = new CopyOnWriteArrayList<>();
}
