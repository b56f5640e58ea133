package com.welsavex.base;

/** Told when the delete icon of DraggableViewGroup's emoji is tapped. */
public interface OnLongClickEmojiListener {
    void onDeleteEmoji();
}
