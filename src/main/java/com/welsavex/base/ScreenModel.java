package com.welsavex.base;

/** The model behind a screen. */
public class ScreenModel {}
