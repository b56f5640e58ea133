package com.welsavex.base;

/** A response body: its length (a), content type (h) and source (n). */
public abstract class Gx {
    public abstract long a();

    public abstract Rp h();

    public abstract f6 n();
}
