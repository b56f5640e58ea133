package com.welsavex.base;

/** Runs when something completes. */
public interface CompletionAction {
    void perform();
}
