package com.welsavex.base;

/** The content type of a response body. */
public class Rp {}
