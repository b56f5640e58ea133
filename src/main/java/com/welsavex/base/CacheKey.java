/*
 * Extends BaseKey without adding members, giving cache keys their own type.
 */
package com.welsavex.base;

public interface CacheKey extends BaseKey {
}
