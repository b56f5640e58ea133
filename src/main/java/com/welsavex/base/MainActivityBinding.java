/*
 * Holds the views of the main_activity layout as final fields, filled once through the constructor
 * so MainActivity reads them without further lookups. The binding only stores the references it is
 * given. It neither inflates the layout nor checks its arguments, so whatever the caller's lookup
 * passes, null included, is what MainActivity gets.
 */
package com.welsavex.base;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.welsavex.base.widget.FixStrokeShapeableImageView;
import com.welsavex.roundphotomaker.widget.DraggableViewGroup;
import com.welsavex.roundphotomaker.widget.EmojiView;

/** The views of layout main_activity that MainActivity looks up. */
public final class MainActivityBinding {
    public final ConstraintLayout root;
    public final MaterialTextView actionBtn;
    public final ConstraintLayout actionLayout;
    public final AppCompatImageView bgIv;
    /**
     * DraggableViewGroup reports emoji moves to an OnPositionChangeListener as fractions of its
     * size, and delete-icon taps to an OnLongClickEmojiListener. MainEmojiListener implements both
     * and stores the fractions in emojiPosX and emojiPosY.
     */
    public final DraggableViewGroup emojiLayout;
    public final EmojiView emojiView;
    public final FixStrokeShapeableImageView photoIv;
    public final AppCompatImageView proIv;
    public final MaterialTextView saveBtn;
    /**
     * Once a TabLayoutMediator links this to viewPager, MainEmojiListener kind 0 can title each
     * tab from panelItems at the same position.
     */
    public final TabLayout tabLayout;
    public final View tabShadowLayerView;
    public final MaterialTextView tipTv;
    public final ViewPager2 viewPager;

    public MainActivityBinding(ConstraintLayout root, MaterialTextView actionBtn, ConstraintLayout actionLayout,
            AppCompatImageView bgIv, DraggableViewGroup emojiLayout, EmojiView emojiView,
            FixStrokeShapeableImageView photoIv, AppCompatImageView proIv, MaterialTextView saveBtn,
            TabLayout tabLayout, View tabShadowLayerView, MaterialTextView tipTv, ViewPager2 viewPager) {
        this.root = root;
        this.actionBtn = actionBtn;
        this.actionLayout = actionLayout;
        this.bgIv = bgIv;
        this.emojiLayout = emojiLayout;
        this.emojiView = emojiView;
        this.photoIv = photoIv;
        this.proIv = proIv;
        this.saveBtn = saveBtn;
        this.tabLayout = tabLayout;
        this.tabShadowLayerView = tabShadowLayerView;
        this.tipTv = tipTv;
        this.viewPager = viewPager;
    }
}
