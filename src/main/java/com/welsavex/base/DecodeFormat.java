/*
 * Pixel formats a decode may prefer; DEFAULT picks PREFER_ARGB_8888.
 */
package com.welsavex.base;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565,
    ;

    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
