package com.welsavex.base;

import android.view.View;
import android.view.ViewGroup;

/** Ends the transition of view in container, then completes signal. */
public class ViewTransitionEnd {
    public final ViewGroup container;
    public final View view;
    public final Signal signal;

    public ViewTransitionEnd(ViewGroup container, View view, Signal signal) {
        this.container = container;
        this.view = view;
        this.signal = signal;
    }

    /** Told when the transition has ended. */
    public interface Signal {
        void complete();
    }
}
