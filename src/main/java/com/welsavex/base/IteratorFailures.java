package com.welsavex.base;

import java.util.Iterator;

/** Failures about elements that should not be there. */
public abstract class IteratorFailures {
    public static IllegalArgumentException create(Iterator<?> iterator) {
        return new IllegalArgumentException("Unexpected element: " + iterator.next());
    }
}
