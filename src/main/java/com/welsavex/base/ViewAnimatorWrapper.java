/*
 * Drives a view's property animations through a weak reference, so holding the wrapper does not
 * keep the view alive. Each call looks up the view and silently does nothing once it has been
 * collected. Every method works on the view's single ViewPropertyAnimator, so duration, listener,
 * alpha and translation calls all configure the same animator.
 */
package com.welsavex.base;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    public final WeakReference viewRef;

    public final void animateAlpha(float value) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }

    }

    public final void animateTranslationY(float value) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }

    }

    public final void setAnimationDuration(long duration) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }

    }

    public final void setAnimationListener(ViewPropertyAnimatorListener listener) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            if (listener != null) {
                view.animate().setListener(new ViewAnimationAdapter(listener, view));
            } else {
                // A null listener clears any earlier one instead of being wrapped.
                view.animate().setListener(null);
            }

        }
    }

    public final void cancelAnimation() {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }

    }

    public ViewAnimatorWrapper(View view) {
        super();
        this.viewRef = new WeakReference<>(view);
    }
}
