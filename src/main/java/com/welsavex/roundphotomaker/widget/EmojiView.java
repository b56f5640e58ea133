/*
 * Draws an emoji string centered on a filled circle whose diameter is the view's shorter side, and
 * draws nothing, circle included, while the emoji is null. onMeasure works out the text size from
 * the measured size and the current string, and onDraw uses it. For this reason setEmoji requests
 * a new layout as well as a redraw.
 */
package com.welsavex.roundphotomaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public final class EmojiView extends View {
    public final Paint circlePaint;
    public final Paint textPaint;
    /**
     * Set in onMeasure and used in onDraw; it stays 0 until a measure pass runs with a non-null
     * emoji.
     */
    public float textSize;
    public final Rect textBounds;
    public String emoji;
    /**
     * Mirrors the circle paint's color.
     */
    public int bgColor;

    public EmojiView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);
        this.circlePaint = circlePaint;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        this.textPaint = textPaint;
        this.textBounds = new Rect();
        this.bgColor = Color.WHITE;
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    public final String getEmoji() {
        return this.emoji;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String emoji = this.emoji;
        if (emoji != null) {
            float centerX = getWidth() / 2.0f;
            float centerY = getHeight() / 2.0f;
            // The circle fits inside the view along its shorter side.
            float diameter = getWidth() > getHeight() ? getHeight() : getWidth();
            canvas.drawCircle(centerX, centerY, diameter / 2.0f, this.circlePaint);
            Paint textPaint = this.textPaint;
            textPaint.setTextSize(this.textSize);
            // The ascent is negative, so with ascent -40 and descent 10 the baseline goes 15 px
            // below center, which puts the glyphs' middle on the circle's center.
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Center the text vertically on the circle
            canvas.drawText(emoji, centerX, centerY + ((fontMetrics.descent + fontMetrics.ascent) * (-0.5f)), textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float shorterSide;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() > getMeasuredHeight()) {
            shorterSide = getMeasuredHeight();
        } else {
            shorterSide = getMeasuredWidth();
        }
        // The text starts at half the shorter side, and its width is capped at 1.8 times that,
        // which is 90% of the diameter.
        float startSize = shorterSide / 2.0f;
        String emoji = this.emoji;
        // With no emoji, textSize keeps its earlier value.
        if (emoji == null) {
            return;
        }
        this.textSize = startSize;
        Paint paint = this.textPaint;
        paint.setTextSize(startSize);
        paint.getTextBounds(emoji, 0, emoji.length(), this.textBounds);
        float textWidth = this.textBounds.width();
        float maxWidth = startSize * 1.8f;
        // Shrink the text so it fits inside the circle
        if (textWidth > maxWidth) {
            // Scales the size by the width overshoot, assuming width grows in proportion to size:
            // a 200 px side gives start 100 and cap 180, and text 240 wide becomes size 75.
            this.textSize *= maxWidth / textWidth;
        }
    }

    public final void setBgColor(int color) {
        // Zero (Color.TRANSPARENT) is kept, so over a blurred background the circle stays clear.
        this.bgColor = color;
        this.circlePaint.setColor(color);
        invalidate();
    }

    public final void setEmoji(String emoji) {
        this.emoji = emoji;
        // The layout pass recomputes textSize for the new string, and invalidate redraws it.
        requestLayout();
        invalidate();
    }
}
