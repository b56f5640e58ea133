package com.welsavex.base;

/** Where configuration is kept. */
public interface ConfigStore {

}
