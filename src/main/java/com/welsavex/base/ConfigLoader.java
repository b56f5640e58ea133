package com.welsavex.base;

/** Loads configuration from source into store. */
public class ConfigLoader {
    public final ConfigSource source;
    public final ConfigStore store;

    public ConfigLoader(ConfigSource source, ConfigStore store) {
        this.source = source;
        this.store = store;
    }
}
