package com.welsavex.base;

/** A use count; zeroReached records that an update found it at 0. */
public abstract class UsageCounter {
    public int count;
    public boolean zeroReached;

    public abstract void update();
}
