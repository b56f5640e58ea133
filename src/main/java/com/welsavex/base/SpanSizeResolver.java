package com.welsavex.base;

/** Reduces a value modulo m and gives the factor of a span l. */
public abstract class SpanSizeResolver {
    public abstract int mod(int v, int m);

    public abstract int getFactor(int l);
}
