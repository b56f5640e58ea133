package com.welsavex.base;

/** Told when DraggableViewGroup moves its child; x and y are fractions of the group's size. */
public interface OnPositionChangeListener {
    void onPositionChanged(float x, float y);
}
