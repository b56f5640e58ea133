package com.welsavex.base;

/** A key; CacheKey marks the cache ones. */
public interface BaseKey {}
