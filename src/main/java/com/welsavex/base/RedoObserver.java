/*
 * Relays items and terminal events from a main upstream to a downstream Observer, while an
 * OtherSourceObserver subscribed to a second ObservableSource is kept in inner. onSubscribe must
 * run first: it sets inner, hands this object to the downstream as its Disposable, subscribes the
 * second source, then stores the upstream. The AtomicInteger count keeps onNext and the terminal
 * calls from reaching the downstream at the same time, and errors collects failures until the
 * single terminal delivery. isDisposed reports whether upstream holds DISPOSED, so once a terminal
 * event has been handled, later calls return early.
 */
package com.welsavex.base;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class RedoObserver extends AtomicInteger implements Observer, Disposable
{
	public final AtomicReference upstream = new AtomicReference();
	public final ObservableSource source;
	public final AtomicThrowable errors = new AtomicThrowable();
	public final AtomicReference inner = new AtomicReference();

	public final Observer downstream;

	public RedoObserver(ObservableSource source, Observer observer)
	{
		this.downstream = observer;
		this.source = source;
	}

	@Override
	public final void dispose()
	{
		DisposableHelper.dispose(this.inner);
		DisposableHelper.dispose(this.upstream);
	}

	@Override
	public final boolean isDisposed()
	{
		return this.upstream.get() == DisposableHelper.DISPOSED;
	}

	@Override
	public final void onComplete()
	{
		if (!this.isDisposed())
		{
			// Marking upstream DISPOSED first makes isDisposed true, so a later onNext, onComplete
			// or onError call does nothing.
			this.upstream.lazySet(DisposableHelper.DISPOSED);
			DisposableHelper.dispose(this.inner);
			// A terminal event arriving during onNext is left to onNext, which sees the count above 1
			// afterwards.
			if (this.getAndIncrement() == 0)
			{
				Throwable throwable = this.errors.terminate();
				Observer observer = this.downstream;
				if (throwable != null)
				{
					observer.onError(throwable);
					return;
				}
				observer.onComplete();
			}
		}
	}

	@Override
	public final void onError(Throwable throwable)
	{
		if (!this.isDisposed())
		{
			this.upstream.lazySet(DisposableHelper.DISPOSED);
			DisposableHelper.dispose(this.inner);
			AtomicThrowable errors = this.errors;
			Throwable terminated = ExceptionHelper.TERMINATED;
			// Errors are merged by compare-and-set into a CompositeException. Once errors holds
			// the terminated marker, a late error goes to RxJavaPlugins.onError instead.
			while (true)
			{
				Throwable current = errors.get();
				if (current == terminated)
				{
					RxJavaPlugins.onError(throwable);
					return;
				}
				// With no earlier error the new throwable is stored alone; with one already
				// stored, both are wrapped in a CompositeException.
				Throwable update = current == null ? throwable : new CompositeException(current, throwable);
				do
				{
					if (errors.compareAndSet(current, update))
					{
						if (this.getAndIncrement() == 0)
						{
							Throwable error = errors.terminate();
							this.downstream.onError(error);
						}
						return;
					}
				} while (errors.get() == current);
			}
		}
	}

	@Override
	public final void onNext(Object object)
	{
		// An item is passed on only when the count is 0 and this call moves it to 1; an item
		// arriving while a terminal event holds the count is dropped.
		if (!this.isDisposed() && this.get() == 0 && this.compareAndSet(0, 1))
		{
			Observer observer = this.downstream;
			observer.onNext(object);
			// A nonzero count after the decrement means onComplete or onError ran during the
			// downstream onNext, so the terminal event they deferred is delivered here.
			if (this.decrementAndGet() != 0)
			{
				Throwable throwable = this.errors.terminate();
				if (throwable != null)
				{
					observer.onError(throwable);
				} else
				{
					observer.onComplete();
				}
				this.upstream.lazySet(DisposableHelper.DISPOSED);
				DisposableHelper.dispose(this.inner);
			}
		}
	}

	@Override
	public final void onSubscribe(Disposable disposable)
	{
		OtherSourceObserver observer = new OtherSourceObserver(this, 2);
		if (EndConsumerHelper.setOnce(this.inner, observer, RedoObserver.class))
		{
			this.downstream.onSubscribe(this);
			this.source.subscribe(observer);
			// The upstream is stored last, after the second source is subscribed; setOnce returns
			// false rather than replacing a value already present.
			EndConsumerHelper.setOnce(this.upstream, disposable, RedoObserver.class);
		}
	}
}
