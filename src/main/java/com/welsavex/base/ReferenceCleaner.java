package com.welsavex.base;

import java.lang.ref.ReferenceQueue;

/** Receives, from its queue, each TrackedReference whose referent was collected. */
public abstract class ReferenceCleaner {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public abstract void cleanUp(TrackedReference reference);
}
