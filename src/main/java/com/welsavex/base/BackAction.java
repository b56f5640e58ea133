package com.welsavex.base;

/** What a back gesture does. */
public interface BackAction {
    void onBack();
}
