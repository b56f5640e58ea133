package com.welsavex.base;

public final class AdInitState {
    /** Set once the ad SDK set-up has run in this process. */
    public static boolean initialized;
}
