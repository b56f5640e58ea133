package com.welsavex.base;

/** Whether a transfer is allowed. */
public enum AccessDecision {
    ALLOW
}
