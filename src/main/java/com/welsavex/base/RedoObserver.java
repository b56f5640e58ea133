package com.welsavex.base;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The AtomicInteger counts calls into downstream. Only the caller that raises it from 0 may
 * signal, so onNext and terminal events never overlap.
 */
public final class RedoObserver extends AtomicInteger implements ls, rd
{
	public final AtomicReference upstream = new AtomicReference();
	public final p8 source;
	public final l4 errors = new l4();
	public final AtomicReference inner = new AtomicReference();

	public final ls downstream;

	public RedoObserver(p8 source, ls observer)
	{
		this.downstream = observer;
		this.source = source;
	}

	@Override
	public final void dispose()
	{
		m4.a(this.inner);
		m4.a(this.upstream);
	}

	public final boolean isDisposed()
	{
		return this.upstream.get() == m4.DISPOSED;
	}

	@Override
	public final void a()
	{
		if (!this.isDisposed())
		{
			this.upstream.lazySet(m4.DISPOSED);
			m4.a(this.inner);
			// A terminal event arriving during m is left to m, which sees the count above 1
			// afterwards.
			if (this.getAndIncrement() == 0)
			{
				Throwable throwable = this.errors.a();
				ls observer = this.downstream;
				if (throwable != null)
				{
					observer.onError(throwable);
					return;
				}
				observer.a();
			}
		}
	}

	@Override
	public final void onError(Throwable throwable)
	{
		if (!this.isDisposed())
		{
			this.upstream.lazySet(m4.DISPOSED);
			m4.a(this.inner);
			l4 errors = this.errors;
			errors.getClass();
			ig terminated = kg.a;
			// Errors are merged by compare-and-set into a CompositeException. Once errors holds
			// the terminated marker, a late error goes to Bb.r instead.
			while (true)
			{
				Throwable throwable2 = (Throwable)errors.get();
				if (throwable2 == terminated)
				{
					Bb.r(throwable);
					return;
				}
				Throwable throwable3 = throwable2 == null ? throwable : new CompositeException(throwable2, throwable);
				do
				{
					if (errors.compareAndSet(throwable2, throwable3))
					{
						if (this.getAndIncrement() == 0)
						{
							Throwable throwable4 = errors.a();
							this.downstream.onError(throwable4);
						}
						return;
					}
				} while (errors.get() == throwable2);
			}
		}
	}

	@Override
	public final void m(Object object)
	{
		// Emits only if no other call is in progress. Values arriving during another emission are
		// dropped.
		if (!this.isDisposed() && this.get() == 0 && this.compareAndSet(0, 1))
		{
			ls observer = this.downstream;
			observer.m(object);
			// A non-zero count after onNext means a terminal event arrived meanwhile, and it is
			// delivered here.
			if (this.decrementAndGet() != 0)
			{
				Throwable throwable = this.errors.a();
				if (throwable != null)
				{
					observer.onError(throwable);
				} else
				{
					observer.a();
				}
				this.upstream.lazySet(m4.DISPOSED);
				m4.a(this.inner);
			}
		}
	}

	@Override
	public final void b(rd disposable)
	{
		n4 observer = new n4(this, 2);
		// Downstream is subscribed and source started only when inner is set for the first time.
		if (eE.y(this.inner, observer, RedoObserver.class))
		{
			this.downstream.b(this);
			this.source.a(observer);
			eE.y(this.upstream, disposable, RedoObserver.class);
		}
	}
}
