package com.welsavex.base;

import android.content.DialogInterface;

/** A single-choice dialog's click handed to target; kind 0: target is a ThemeModeListener. */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ChoiceClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            ((ThemeModeListener) target).onThemeModeChosen(dialog, which);
        }
    }
}
