package com.welsavex.base;

import io.reactivex.rxjava3.functions.Consumer;

/** RxJava's global error handler: errors that no subscriber could take are logged. */
public final class DefaultCallback implements Consumer<Throwable> {
    public final int kind;

    public DefaultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.e(throwable);
    }
}
