package com.welsavex.base;

/** A response to a request. */
public class HttpResponse {}
