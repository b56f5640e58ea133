package com.welsavex.base;

/** A model made by a ModelInitializer. */
public class InitializedModel extends ScreenModel {}
