package com.welsavex.base;

/** Time of the last handled click, shared by the listeners built with it. */
public final class LastClickTime {
    public long time;
}
