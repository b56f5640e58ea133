package com.welsavex.base;

/** Says which model class a ModelFactory can create. */
public class ModelInitializer {
    public final Class<?> modelClass;

    public ModelInitializer(Class<?> modelClass) {
        this.modelClass = modelClass;
    }
}
