package com.welsavex.base;

/**
 * Marks the host of the emoji history dialog: a tapped row's text goes into the host's field
 * (ThrottledClickListener case 2).
 */
public interface EmojiListener {
}
