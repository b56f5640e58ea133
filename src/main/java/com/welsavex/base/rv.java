package com.welsavex.base;

/** Process-wide state that dialog buttons set (DialogActionListener sets 2). */
public final class rv {
    public static int state;

    public static void R(int value) {
        state = value;
    }
}
