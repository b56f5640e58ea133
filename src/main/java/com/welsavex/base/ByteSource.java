package com.welsavex.base;

/** Where bytes are read from. */
public interface ByteSource {}
