package com.welsavex.base;

/** The outcome of a request; kind 0 is a received response. */
public class RequestResult {
    public final int kind;

    public RequestResult(int kind) {
        this.kind = kind;
    }
}
