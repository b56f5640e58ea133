/*
 * Passes every action-mode event straight to the wrapped callback, so the text view's selection
 * menu behaves as it would with the wrapped callback alone. Each of the four methods forwards its
 * arguments unchanged and returns the wrapped result.
 */
package com.welsavex.base;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/** Wraps a text view's action mode callback (API 27 and below); every call goes to wrapped. */
public final class CallbackWrapper implements ActionMode.Callback {
    public final ActionMode.Callback wrapped;
    public final TextView textView;

    public CallbackWrapper(ActionMode.Callback wrapped, TextView textView) {
        this.wrapped = wrapped;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // If the wrapped callback returns false here, the framework does not start the action
        // mode.
        return wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // A true result tells the framework that the menu was updated.
        return wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
    }
}
