package com.welsavex.base;

/** Provides an instance, built anew on each call. */
public interface InstanceProvider {
    Object provide();
}
