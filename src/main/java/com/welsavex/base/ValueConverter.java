package com.welsavex.base;

/** Converts a value, e.g. a response body, to another. */
public interface ValueConverter {
    Object convert(Object value);
}
