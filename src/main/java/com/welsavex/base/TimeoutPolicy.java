package com.welsavex.base;

/** The timeout of a ByteInput. */
public class TimeoutPolicy {}
