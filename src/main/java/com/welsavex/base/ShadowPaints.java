/*
 * Holds the Paint, Path and shadow colours for drawing shadows: three black shades with alpha 68,
 * 20 and 0, plus gradient stop positions. The colour arrays are static and start zero-filled, so
 * every instance shares whatever is written into them.
 */
package com.welsavex.base;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints
{
	public static final int[] colors3 = new int[3];
	public static final float[] positions3 = {0.0f, 0.5f, 1.0f};
	public static final int[] colors4 = new int[4];
	public static final float[] positions4 = {0.0f, 0.0f, 0.5f, 1.0f};
	public final Path path = new Path();
	public final Paint clearPaint = new Paint();
	public final Paint shadowPaint = new Paint();
	public final int strongShadow = ColorUtils.setAlphaComponent(Color.BLACK, 68);
	public final int mediumShadow = ColorUtils.setAlphaComponent(Color.BLACK, 20);
	public final int transparentShadow = ColorUtils.setAlphaComponent(Color.BLACK, 0);
	public final Paint fillPaint;
	public final Paint strokePaint;

	public ShadowPaints()
	{
		this.shadowPaint.setColor(strongShadow);
		this.clearPaint.setColor(0);
		this.fillPaint = new Paint(Paint.DITHER_FLAG);
		this.fillPaint.setStyle(Paint.Style.FILL);
		// Copying fillPaint makes strokePaint start with the dither flag and FILL style as well.
		this.strokePaint = new Paint(this.fillPaint);
	}
}
