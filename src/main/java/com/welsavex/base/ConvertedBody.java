package com.welsavex.base;

/**
 * Carries only content type and length. The raw body cannot be read, so source always throws.
 */
public final class ConvertedBody extends HttpBody
{
	public final ContentType contentType;
	public final long contentLength;

	public ConvertedBody(ContentType contentType, long contentLength)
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
	public final ContentType contentType()
	{
		return this.contentType;
	}

	@Override
	public final BodySource source()
	{
		throw new IllegalStateException("Cannot read raw response body of a converted body.");
	}
}
