package com.welsavex.base;

/** Where configuration is read from. */
public interface ConfigSource {

}
