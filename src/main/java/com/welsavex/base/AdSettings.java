package com.welsavex.base;

public final class AdSettings {
    /** Ads may be shown: set when the ad SDK was set up after the privacy policy was accepted. */
    public static boolean enabled;
}
