package com.welsavex.base;

/** A thread waiting on a PendingResult, linked to the next waiter. */
public class PendingResultWaiter {}
