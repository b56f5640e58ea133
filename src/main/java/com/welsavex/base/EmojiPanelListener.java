package com.welsavex.base;

/** Marks the host of EmojiFragment: a tapped emoji is inserted into the host's field. */
public interface EmojiPanelListener {
}
