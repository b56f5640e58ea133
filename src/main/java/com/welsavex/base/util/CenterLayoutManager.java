/*
 * A LinearLayoutManager whose smoothScrollToPosition uses CenterSmoothScroller instead of the
 * default scroller. Every constructor passes reverseLayout as false, except the XML one, which
 * lets the attributes decide.
 */
package com.welsavex.base.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.welsavex.base.CenterSmoothScroller;

public class CenterLayoutManager extends LinearLayoutManager {
    @Override
    public final void smoothScrollToPosition(@NonNull RecyclerView view, RecyclerView.State state, int position) {
        // A new scroller is built for each call, using the RecyclerView's own context.
        LinearSmoothScroller smoothScroller = new CenterSmoothScroller(view.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public CenterLayoutManager(int orientation) {
        // LinearLayoutManager does not read its context argument, so none is needed here.
        super(null, orientation, false);
    }

    public CenterLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /**
     * Inflation path; LinearLayoutManager reads orientation, reverseLayout and stackFromEnd from
     * these attributes.
     */
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
