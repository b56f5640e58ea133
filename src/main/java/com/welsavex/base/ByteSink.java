package com.welsavex.base;

/** Where bytes are written. */
public interface ByteSink {}
