package com.welsavex.base;

/** Time of the last handled click, shared by the listeners built with it. */
public final class qw {
    public long a;
}
