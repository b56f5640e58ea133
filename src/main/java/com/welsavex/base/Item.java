package com.welsavex.base;

/** An entry an ItemCallback accepts and updates. */
public class Item {}
