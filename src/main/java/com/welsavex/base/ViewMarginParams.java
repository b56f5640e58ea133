/*
 * Margin-aware layout params type whose three constructors only pass their arguments to the
 * matching MarginLayoutParams constructors: from XML attributes, a width and height, or existing
 * params.
 */
package com.welsavex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ViewMarginParams extends ViewGroup.MarginLayoutParams {
    public ViewMarginParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
    public ViewMarginParams(int width, int height) {
        super(width, height);
    }
    public ViewMarginParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
