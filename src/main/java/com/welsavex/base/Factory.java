package com.welsavex.base;

/** Builds instances of the class it is bound to in a FactoryEntry. */
public interface Factory {}
