package com.welsavex.base;

/** An action queued for a TaskRunner of kind 0. */
public interface QueuedAction {
    void run();
}
