/*
 * Transforms a Value by returning the same instance unchanged.
 */
package com.welsavex.base;

public final class IdentityTransformer implements Transformer {
    public IdentityTransformer() {
    }

    @Override
    public final Value transform(Value value) {
        return value;
    }
}
