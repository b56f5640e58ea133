package com.welsavex.base;

/**
 * Carries only content type and length. The raw body cannot be read, so n always throws.
 */
public final class ConvertedBody extends Gx
{
	public final Rp contentType;
	public final long contentLength;

	public ConvertedBody(Rp contentType, long contentLength)
	{
		this.contentType = contentType;
		this.contentLength = contentLength;
	}

	@Override
	public final long a()
	{
		return this.contentLength;
	}

	@Override
	public final Rp h()
	{
		return this.contentType;
	}

	@Override
	public final f6 n()
	{
		throw new IllegalStateException("Cannot read raw response body of a converted body.");
	}
}
