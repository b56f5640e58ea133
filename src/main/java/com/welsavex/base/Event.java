package com.welsavex.base;

/** One event handed to an EventCallback. */
public final class Event {}
