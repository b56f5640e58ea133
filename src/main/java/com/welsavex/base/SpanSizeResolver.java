package com.welsavex.base;

/** Reduces a value modulo divisor and gives the factor of a span. */
public abstract class SpanSizeResolver {
    public abstract int mod(int value, int divisor);

    public abstract int getFactor(int span);
}
