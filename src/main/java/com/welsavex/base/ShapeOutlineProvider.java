/*
 * Produces the view's outline from its shape delegate, sized to the content bounds rounded to
 * whole pixels; the View argument passed in is not used.
 */
package com.welsavex.base;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.welsavex.base.widget.FixStrokeShapeableImageView;

/** Gives the view the outline of its shape (for elevation shadows and clipping). */
public final class ShapeOutlineProvider extends ViewOutlineProvider {
    private final FixStrokeShapeableImageView view;
    private final Rect rect = new Rect();

    public ShapeOutlineProvider(FixStrokeShapeableImageView view) {
        this.view = view;
    }

    @Override
    public void getOutline(View v, Outline outline) {
        // round() writes into the reused rect, so no Rect is allocated on each outline request.
        view.contentBounds.round(rect);
        // The delegate is sized before its outline is read, so the outline follows the current
        // content area.
        view.shapeDelegate.setBounds(rect);
        view.shapeDelegate.getOutline(outline);
    }
}
