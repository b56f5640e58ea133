package com.welsavex.base;

/** The shared fallback delay; reading initialized loads it. */
public final class DelayDefaults {
    public static int initialized = 1;
}
