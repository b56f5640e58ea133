package com.welsavex.base;

import android.view.View;
import android.widget.ListView;

/** Scrolls listView while a drag holds near its edge; a TaskRunner of kind 5 is its frame step. */
public abstract class ListAutoScroller {
    public final View target;
    public final ListView listView;
    public final FlingState scroller = new FlingState();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView listView) {
        this.target = listView;
        this.listView = listView;
    }

    public abstract boolean canScroll();
}
