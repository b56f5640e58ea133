package com.welsavex.base;

/** A task queued on a TaskQueueBase event loop. */
public interface QueuedTask extends Runnable {}
