package com.welsavex.base;

/** A listener waiting on a PendingResult. */
public class PendingResultListener {}
