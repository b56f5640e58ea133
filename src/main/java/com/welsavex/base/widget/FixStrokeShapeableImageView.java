/*
 * An image view that is clipped to a Material ShapeAppearanceModel and can draw a border along
 * that shape. updatePath builds two paths from the view size and padding: clipPath, the shape
 * outline, and cutoutPath, the whole view rectangle together with that outline. It runs on size
 * changes and model changes. onDraw draws the image, then the border along clipPath, then fills
 * cutoutPath with a DST_OUT paint on a hardware layer. That last fill erases what lies outside the
 * shape, including the outer half of the border. A gradient border, when set, takes precedence
 * over a solid ColorStateList border.
 */
package com.welsavex.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.welsavex.base.GradientPaletteItem;
import com.welsavex.base.ShapeOutlineProvider;
import com.welsavex.roundphoto.R;

public class FixStrokeShapeableImageView extends AppCompatImageView implements Shapeable {
    @NonNull
    public ShapeAppearanceModel shapeAppearanceModel;
    @NonNull
    public final MaterialShapeDrawable shapeDelegate;
    @NonNull
    public final ShapeAppearancePathProvider pathProvider = new ShapeAppearancePathProvider();

    public void setStrokeColor(ColorStateList colorStateList) {
        // The gradient field is left as it is, so a gradient set earlier still wins over this
        // color in onDraw.
        this.strokeColor = colorStateList;
        this.invalidate();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = ColorStateList.valueOf(color);
        this.invalidate();
    }

    /**
     * The shape outline inside the padded content area; the border is stroked along it.
     */
    public final Path clipPath = new Path();
    public final Paint cutoutPaint;
    public final RectF contentBounds;

    public final RectF viewBounds;

    /**
     * Holds clipPath plus the view rectangle; filling it with cutoutPaint erases the ring outside
     * the shape.
     */
    public final Path cutoutPath;

    /**
     * When non-null this is used instead of strokeColor.
     */
    public GradientPaletteItem strokeGradient;
    public ColorStateList strokeColor;

    /**
     * In pixels; 0 means no border is drawn.
     */
    public float strokeWidth;
    public final Paint strokePaint;
    public PathEffect borderPathEffect;

    @Override
    public void setShapeAppearanceModel(@NonNull ShapeAppearanceModel model) {
        this.shapeAppearanceModel = model;
        this.shapeDelegate.setShapeAppearanceModel(model);
        // Uses the current size; before layout that is 0 by 0, and onSizeChanged rebuilds the path
        // once the real size is known.
        this.updatePath(this.getWidth(), this.getHeight());
        this.invalidate();
        // Asks the outline provider for a new outline so elevation shadows follow the new shape.
        this.invalidateOutline();
    }

    public void setStrokeWidthResource(int resId) {
        // getDimensionPixelSize rounds the dimension to whole pixels before it becomes the float
        // width.
        this.setStrokeWidth(this.getResources().getDimensionPixelSize(resId));
    }

    public void setStrokeWidth(float strokeWidth) {
        // Setting the same width again skips the invalidate.
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            this.invalidate();
        }
    }

    @NonNull
    public ShapeAppearanceModel getShapeAppearanceModel() {
        return this.shapeAppearanceModel;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // DST_OUT needs an offscreen layer, otherwise the cutout would
        // erase through to whatever is drawn behind the view.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public final void onDetachedFromWindow() {
        // LAYER_TYPE_NONE releases the layer while detached.
        this.setLayerType(View.LAYER_TYPE_NONE, null);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Applied on every draw, so a new path effect shows at the next draw.
        this.strokePaint.setPathEffect(this.borderPathEffect);
        boolean shouldDraw;
        if (this.strokeGradient != null) {
            // Only a positive width draws the gradient border. The border is centred on the shape
            // edge, so e.g. a 4px stroke keeps only about 2px inside after the cutout.
            shouldDraw = this.strokeWidth > 0.0F;
            if (shouldDraw) {
                this.strokePaint.setStrokeWidth(this.strokeWidth);
                // With a shader set, the paint color only supplies alpha; opaque black lets the
                // gradient show at full opacity.
                this.strokePaint.setColor(Color.BLACK);
                // The shader is rebuilt each frame from the current width and height, so it always
                // spans the whole view.
                this.strokePaint.setShader(this.strokeGradient.createShader(this.getWidth(), this.getHeight()));
                canvas.drawPath(this.clipPath, this.strokePaint);
            }
        } else if (this.strokeColor != null) {
            // Chooses the color for the current drawable state, falling back to the default color
            // when no state matches.
            int color = this.strokeColor.getColorForState(this.getDrawableState(), this.strokeColor.getDefaultColor());
            shouldDraw = this.strokeWidth > 0.0F;
            // A fully transparent color (0) draws nothing.
            shouldDraw = shouldDraw && color != 0;
            if (shouldDraw) {
                this.strokePaint.setStrokeWidth(this.strokeWidth);
                this.strokePaint.setColor(color);
                this.strokePaint.setShader(null);
                canvas.drawPath(this.clipPath, this.strokePaint);
            }
        }

        // Punch out everything outside the shape
        canvas.drawPath(this.cutoutPath, this.cutoutPaint);
    }

    public void setBorderPathEffect(PathEffect effect) {
        this.borderPathEffect = effect;
    }

    public void setStrokeGradientPaletteItem(GradientPaletteItem item) {
        this.strokeGradient = item;
        this.invalidate();
    }

    public void setStrokeColorResource(@ColorRes int resId) {
        ColorStateList colorStateList = AppCompatResources.getColorStateList(this.getContext(), resId);
        this.setStrokeColor(colorStateList);
    }

    /**
     * For example, a 100 by 100 view with 10px padding gives contentBounds (10,10,90,90); the
     * shape is laid out there at scale 1, and the cutout adds the full (0,0,100,100) rectangle
     * around it.
     */
    public final void updatePath(int w, int h) {
        float left = this.getPaddingLeft();
        float top = this.getPaddingTop();
        float right = w - this.getPaddingRight();
        float bottom = h - this.getPaddingBottom();
        this.contentBounds.set(left, top, right, bottom);
        this.pathProvider.calculatePath(this.shapeAppearanceModel, 1.0F, this.contentBounds, this.clipPath);
        // rewind clears the old segments but keeps the allocated storage for reuse.
        this.cutoutPath.rewind();
        this.cutoutPath.addPath(this.clipPath);
        this.viewBounds.set(0.0F, 0.0F, w, h);
        // Adding the rectangle counter-clockwise around the shape makes the filled region the area
        // outside the shape.
        this.cutoutPath.addRect(this.viewBounds, Path.Direction.CCW);
    }

    public ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paths depend on width and height, so they are rebuilt on every size change.
        this.updatePath(w, h);
    }

    public FixStrokeShapeableImageView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // The context is wrapped with any materialThemeOverlay from the attributes before the view
        // is created, the same way ShapeableImageView does.
        super(MaterialThemeOverlay.wrap(context, attributeSet, 0, R.style.Widget_MaterialComponents_ShapeableImageView),
                attributeSet, 0);

        Context themed = this.getContext();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // DST_OUT removes existing pixels wherever this paint draws; white only serves as a fully
        // opaque color.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        this.cutoutPaint = paint;
        this.contentBounds = new RectF();
        this.viewBounds = new RectF();
        this.cutoutPath = new Path();

        TypedArray attributes = themed.obtainStyledAttributes(attributeSet, R.styleable.ShapeableImageView, 0, R.style.Widget_MaterialComponents_ShapeableImageView);
        int resourceId;
        ColorStateList colorStateList;
        // strokeColor is first resolved as a color resource through AppCompatResources, falling back to
        // getColorStateList. If it is still null, no solid stroke is drawn.
        if (!attributes.hasValue(R.styleable.ShapeableImageView_strokeColor) || (resourceId = attributes.getResourceId(R.styleable.ShapeableImageView_strokeColor, 0)) == 0
                || (colorStateList = AppCompatResources.getColorStateList(themed, resourceId)) == null) {
            colorStateList = attributes.getColorStateList(R.styleable.ShapeableImageView_strokeColor);
        }

        this.strokeColor = colorStateList;
        // Without a strokeWidth attribute the width is 0, so no border is drawn until one is set.
        this.strokeWidth = attributes.getDimensionPixelSize(R.styleable.ShapeableImageView_strokeWidth, 0);
        attributes.recycle();
        paint = new Paint();
        // STROKE style draws only the outline of clipPath, not its fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        this.strokePaint = paint;
        // The model comes from the same attributes and default style as the stroke values above.
        this.shapeAppearanceModel = ShapeAppearanceModel.builder(themed, attributeSet, 0, R.style.Widget_MaterialComponents_ShapeableImageView).build();
        this.shapeDelegate = new MaterialShapeDrawable(this.shapeAppearanceModel);
        this.setOutlineProvider(new ShapeOutlineProvider(this));
    }
}
