package com.welsavex.base;

import androidx.customview.widget.ViewDragHelper;

/** Follows a bottom sheet settling towards targetState; posted while a step is scheduled. */
public abstract class SettleStateTracker {
    public final Object behavior;
    public final ViewDragHelper dragHelper;
    public boolean posted;
    public int targetState;

    public SettleStateTracker(Object behavior, ViewDragHelper dragHelper) {
        this.behavior = behavior;
        this.dragHelper = dragHelper;
    }

    public abstract void continueSettling(int targetState);
}
