package com.welsavex.base;

/** Maps one value to another. */
public interface Transformer {
    Value transform(Value value);
}
