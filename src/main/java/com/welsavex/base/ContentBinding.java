/*
 * Holds the single content layout view given at construction; it does no inflation or lookup.
 */
package com.welsavex.base;

import android.view.View;

/** ContentActivity's view binding. */
public final class ContentBinding {
    public final View contentLayout;

    public ContentBinding(View contentLayout) {
        this.contentLayout = contentLayout;
    }
}
