package com.welsavex.base;

import android.widget.TextView;

/** The state kept for a text view. */
public class TextViewState {
    public final TextView view;

    public TextViewState(TextView view) {
        this.view = view;
    }
}
