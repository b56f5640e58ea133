package com.welsavex.base;

import android.content.DialogInterface;

/** A dialog button that runs an action; kind 3 is the permission rationale's OK. */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Runnable action;

    public ButtonClickListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
