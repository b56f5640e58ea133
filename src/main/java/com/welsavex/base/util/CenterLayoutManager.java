package com.welsavex.base.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.BaseSmoothScroller;
import com.welsavex.base.CenterSmoothScroller;

/**
 * LinearLayoutManager whose smooth scroll to a position uses CenterSmoothScroller instead of the
 * default scroller.
 */
public class CenterLayoutManager extends LinearLayoutManager {
    @Override
    public final void B0(int position, @NonNull RecyclerView view) {
        BaseSmoothScroller smoothScroller = new CenterSmoothScroller(view.getContext(), 1);
        // The target position must be set before the scroller is handed on to be started.
        smoothScroller.targetPosition = position;
        C0(smoothScroller);
    }

    public CenterLayoutManager(int orientation) {
        super(orientation);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
