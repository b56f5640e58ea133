package com.welsavex.base;

/** A value a Transformer maps. */
public class Value {}
