package com.welsavex.base;

/** A result that is set later; ViewCompatUtils subclasses update it atomically. */
public class PendingResult {}
