package com.welsavex.roundphotomaker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an emoji centred on a filled circle whose diameter is the shorter side of the view.
 * Nothing is drawn while the emoji is null.
 */
public final class EmojiView extends View {
    public final Paint circlePaint;
    public final Paint textPaint;
    public float textSize;
    public final Rect textBounds;
    public String emoji;
    public int bgColor;

    public EmojiView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        this.circlePaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setColor(-16777216);
        this.textPaint = paint2;
        this.textBounds = new Rect();
        this.bgColor = -1;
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
        String str = this.emoji;
        if (str != null) {
            float width = getWidth() / 2.0f;
            float height = getHeight() / 2.0f;
            // The shorter side is used so the circle always fits the view.
            float width2 = getWidth() > getHeight() ? getHeight() : getWidth();
            Paint paint = this.circlePaint;
            canvas.drawCircle(width, height, width2 / 2.0f, paint);
            Paint paint2 = this.textPaint;
            paint2.setTextSize(this.textSize);
            Paint.FontMetrics fontMetrics = paint2.getFontMetrics();
            // Center the text vertically on the circle
            canvas.drawText(str, width, height + ((fontMetrics.descent + fontMetrics.ascent) * (-0.5f)), paint2);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        float width;
        // super sets the measured size first; the text size is derived from it.
        super.onMeasure(i, i2);
        if (getMeasuredWidth() > getMeasuredHeight()) {
            width = getMeasuredHeight();
        } else {
            width = getMeasuredWidth();
        }
        // Starting text size is half the shorter side, e.g. 100 for a 200px side.
        float f = width / 2.0f;
        String str = this.emoji;
        // textSize is computed only here, so it reflects the emoji present at the last measure.
        if (str == null) {
            return;
        }
        this.textSize = f;
        Paint paint = this.textPaint;
        paint.setTextSize(f);
        paint.getTextBounds(str, 0, str.length(), this.textBounds);
        float width2 = this.textBounds.width();
        // Text may be at most 1.8 times the text size wide. Example: size 100 allows 180; text 240
        // wide scales size to 75.
        float f2 = f * 1.8f;
        // Shrink the text so it fits inside the circle
        if (width2 > f2) {
            this.textSize *= f2 / width2;
        }
    }

    public final void setBgColor(int i) {
        // Zero (Color.TRANSPARENT) is kept, so over a blurred background the circle stays clear.
        this.bgColor = i;
        this.circlePaint.setColor(i);
        invalidate();
    }

    public final void setEmoji(String str) {
        this.emoji = str;
        requestLayout();
        invalidate();
    }
}
