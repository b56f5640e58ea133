/*
 * Watches a second source for a RedoObserver and ends the parent when that source signals. It
 * keeps the source's Disposable in this AtomicReference so that dispose can cut it off.
 */
package com.welsavex.base;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Kind 2: the observer of a RedoObserver's other source. Its first item or its completion
 * completes the parent, its error fails it.
 */
public final class OtherSourceObserver extends AtomicReference<Disposable> implements Observer<Object>, Disposable {
    public final RedoObserver parent;
    public final int kind;

    public OtherSourceObserver(RedoObserver parent, int kind) {
        this.parent = parent;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps only the first subscription; a second one is disposed and reported through
        // RxJavaPlugins.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onNext(Object value) {
        // Disposing first stops the other source after its first item, before the parent
        // completes.
        DisposableHelper.dispose(this);
        parent.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        parent.onError(e);
    }

    @Override
    public void onComplete() {
        parent.onComplete();
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // After dispose, the reference holds the disposed marker, which this checks.
        return DisposableHelper.isDisposed(get());
    }
}
