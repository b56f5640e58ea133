package com.welsavex.base;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;

/**
 * One shared stateless instance; dispose does nothing and childCancelled always returns false.
 */
public final class NoOpHandle implements DisposableHandle, ChildHandle
{
	public static final NoOpHandle INSTANCE = new NoOpHandle();

	@Override
	public final void dispose()
	{
	}

	@Override
	public final boolean childCancelled(Throwable cause)
	{
		return false;
	}

	@Override
	public final String toString()
	{
		return "NonDisposableHandle";
	}
}
