package com.welsavex.base;

public final class ModuloFunction extends SpanSizeResolver {
    @Override
    public final int mod(int value, int divisor) {
        // Remainder keeps the sign of value, e.g. -3 % 4 is -3; zero divisor throws.
        return value % divisor;
    }

    @Override
    public final int getFactor(int span) {
        return 1;
    }
}
