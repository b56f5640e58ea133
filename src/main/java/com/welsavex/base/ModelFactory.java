package com.welsavex.base;

/** Creates the screen model of a class. */
public interface ModelFactory {
    ScreenModel create(Class<?> modelClass, CreationParams params);
}
