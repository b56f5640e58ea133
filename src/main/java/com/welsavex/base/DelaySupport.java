package com.welsavex.base;

/** Marks a dispatcher that brings its own delay support. */
public interface DelaySupport {}
