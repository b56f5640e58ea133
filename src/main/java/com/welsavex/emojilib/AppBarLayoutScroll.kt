package com.welsavex.emojilib

import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout

/** Lifts the app bar while scrollView is scrolled down, and calls onScroll on every scroll change. */
fun AppBarLayout.setupScroll(scrollView: NestedScrollView, onScroll: () -> Unit) {
    scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        setLifted(scrollY > 0)
        onScroll()
    })
}
