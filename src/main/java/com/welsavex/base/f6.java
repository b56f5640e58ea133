package com.welsavex.base;

/** The source a response body is read from. */
public class f6 {}
