/*
 * Adapts Animator callbacks to a ViewPropertyAnimatorListener: the Animator argument is dropped
 * and the stored view is passed instead, while repeat and pause events fall through to the empty
 * methods of AnimatorListenerAdapter.
 */
package com.welsavex.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/** Forwards a view animator's start, end and cancel to the listener, with the view. */
public final class ViewAnimationAdapter extends AnimatorListenerAdapter {
    /**
     * Not null-checked, and each of the three forwarded callbacks dereferences it.
     */
    public final ViewPropertyAnimatorListener listener;
    public final View view;

    public ViewAnimationAdapter(ViewPropertyAnimatorListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onAnimationStart(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd(view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        listener.onAnimationCancel(view);
    }
}
