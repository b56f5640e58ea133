package com.welsavex.base;

/**
 * One shared stateless instance; dispose does nothing and d always returns false.
 */
public final class NoOpHandle implements td, z7
{
	public static final NoOpHandle INSTANCE = new NoOpHandle();

	@Override
	public final void dispose()
	{
	}

	@Override
	public final boolean d(Throwable cause)
	{
		return false;
	}

	@Override
	public final String toString()
	{
		return "NonDisposableHandle";
	}
}
