package com.welsavex.base;

/** Values a ModelFactory may use to create a model. */
public class CreationParams {}
