package com.welsavex.base;

/** Process-wide state that dialog buttons set (DialogActionListener sets 2). */
public final class DialogButtonState {
    public static int state;

    public static void set(int value) {
        state = value;
    }
}
