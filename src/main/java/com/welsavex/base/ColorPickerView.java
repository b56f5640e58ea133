/*
 * Draws an HSV picker and keeps the picked colour as hsv plus a separate alpha byte. onSizeChanged
 * splits the view into the saturation/value square and the hue bar. onDraw paints both from the
 * current hsv and marks the picked point. onTouchEvent maps a touch back into hsv, redraws and
 * tells the listener. setColor and getColor convert between a packed ARGB int and this state, and
 * touches never change alpha.
 */
package com.welsavex.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV colour picker: a saturation/value square with a hue bar on its right. Without the alpha
 * slider the picked colour is opaque.
 */
public final class ColorPickerView extends View {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Hue in degrees from 0 to 360, then saturation and value from 0 to 1; the start state is
     * white (hue 0, saturation 0, value 1).
     */
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 0xFF;
    boolean alphaSliderVisible = true;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tracker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF svRect = new RectF();
    private final RectF hueRect = new RectF();
    /**
     * Chosen on ACTION_DOWN and kept for the whole gesture, so a drag that starts in the square
     * and crosses into the bar still changes saturation and value.
     */
    private boolean touchingHue;

    public ColorPickerView(Context context) {
        super(context);
        tracker.setStyle(Paint.Style.STROKE);
        tracker.setStrokeWidth(DisplayUtils.dpToPx(2));
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        invalidate();
    }

    public int getColor() {
        // With the alpha slider hidden the stored alpha is ignored and 0xFF is used, e.g. after
        // setColor(0x80FF0000) getColor() gives 0xFFFF0000.
        return Color.HSVToColor(alphaSliderVisible ? alpha : 0xFF, hsv);
    }

    public void setColor(int color) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is three quarters of the given width and the height spec is ignored, e.g. 400 px
        // wide gives 300 px high.
        setMeasuredDimension(width, width * 3 / 4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float bar = DisplayUtils.dpToPx(28);
        float gap = DisplayUtils.dpToPx(12);
        // The bar takes the rightmost 28 dp and a 12 dp gap separates it from the square; both run
        // the full height.
        svRect.set(0, 0, w - bar - gap, h);
        hueRect.set(w - bar, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Shader value = new LinearGradient(0, svRect.top, 0, svRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader saturation = new LinearGradient(svRect.left, 0, svRect.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        // MULTIPLY combines the white-to-black vertical gradient with the white-to-hue horizontal
        // one. The top left is white, the top right is the full hue and the bottom row is black,
        // so x reads as saturation and y as inverted value.
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(svRect, paint);
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            // Seven stops run from 360 down to 0 degrees in steps of 60, so the bar starts and
            // ends on red, with 360 at the top and 0 at the bottom.
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);
        // The tracker is black over the bright upper part of the square (value above 0.5) and
        // white over the dark lower part, so it stays visible.
        tracker.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(svRect.left + hsv[1] * svRect.width(), svRect.top + (1f - hsv[2]) * svRect.height(),
                DisplayUtils.dpToPx(6), tracker);
        tracker.setColor(Color.BLACK);
        // Hue 360 sits at the top and 0 at the bottom, e.g. hue 90 is drawn three quarters of the
        // way down. The marker is 4 raw pixels tall, not dp.
        float hueY = hueRect.top + (1f - hsv[0] / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - 2, hueRect.right, hueY + 2, tracker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchingHue = x >= hueRect.left;
        }
        if (touchingHue) {
            // A touch at the bar's top gives 360, at its bottom 0 and halfway down 180; touches
            // above or below the bar are clamped to these ends.
            hsv[0] = 360f * (1f - clamp((y - hueRect.top) / hueRect.height()));
        } else {
            // x across the square gives saturation and y gives value, inverted so the top is
            // brightest; touches outside the square are clamped to its edges.
            hsv[1] = clamp((x - svRect.left) / svRect.width());
            hsv[2] = 1f - clamp((y - svRect.top) / svRect.height());
        }
        invalidate();
        // The listener is called on every touch event of the gesture, moves and the final up
        // included, even when the colour did not change.
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        // Returning true for every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
