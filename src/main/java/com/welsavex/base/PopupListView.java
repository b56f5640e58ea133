package com.welsavex.base;

import android.content.Context;
import android.widget.ListView;

/** The list of a popup; hoverResolver is pending while a hover is being resolved. */
public class PopupListView extends ListView {
    public Runnable hoverResolver;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
