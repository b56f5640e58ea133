package com.welsavex.base;

/** The type of an item of a multi-type list. */
public class ItemType<T> {}
