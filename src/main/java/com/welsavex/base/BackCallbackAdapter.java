package com.welsavex.base;

import android.window.OnBackInvokedCallback;

/** Kind 0: a platform back callback that runs a BackAction. */
public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final BackAction action;

    public BackCallbackAdapter(int kind, BackAction action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onBackInvoked() {
        action.onBack();
    }
}
