package com.welsavex.base;

/** A ConfigSource (first) and ConfigStore (second) for a ConfigLoader. */
public class ConfigPair {
    public final Object first;
    public final Object second;

    public ConfigPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
