package com.welsavex.base;

public final class ModuloFunction extends SpanSizeResolver {
    @Override
    public final int mod(int v, int m) {
        // Remainder keeps the sign of v, e.g. -3 % 4 is -3; zero m throws.
        return v % m;
    }

    @Override
    public final int getFactor(int l) {
        return 1;
    }
}
