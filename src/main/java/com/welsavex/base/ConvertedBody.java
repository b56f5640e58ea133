package com.welsavex.base;

/**
 * Carries only content type and length. The raw body cannot be read, so source always throws.
 */
public final class ConvertedBody extends HttpBody
{
	public final Rp contentType;
	public final long contentLength;

	public ConvertedBody(Rp contentType, long contentLength)
	{
		this.contentType = contentType;
		this.contentLength = contentLength;
	}

	@Override
	public final long contentLength()
	{
		return this.contentLength;
	}

	@Override
	public final Rp contentType()
	{
		return this.contentType;
	}

	@Override
	public final f6 source()
	{
		throw new IllegalStateException("Cannot read raw response body of a converted body.");
	}
}
