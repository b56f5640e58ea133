package com.welsavex.base;

/** The timeout of a stream. */
public class IoTimeout {}
