package com.welsavex.base;

/** One log of a channel group. */
public class LogEntry {}
