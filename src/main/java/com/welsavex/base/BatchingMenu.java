package com.welsavex.base;

/** A menu whose item-change updates can be paused while it is rebuilt. */
public interface BatchingMenu {
    void pauseItemUpdates();

    void resumeItemUpdates();
}
