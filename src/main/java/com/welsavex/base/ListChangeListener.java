package com.welsavex.base;

/** Told when a list's items changed. */
public interface ListChangeListener {
    void onItemsChanged(java.util.ArrayList<?> list, boolean structural);
}
