package com.welsavex.base;

/**
 * Item-change payload of the editor pages: tells a bound page which part to refresh. Border page:
 * 11 width slider, 12 an effect row, 13 stroke colours, 14 stroke gradients.
 */
public final class UpdatePayload {
    public final int kind;

    public UpdatePayload(int kind) {
        this.kind = kind;
    }
}
