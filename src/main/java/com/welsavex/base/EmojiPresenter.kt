package com.welsavex.base

import android.app.Activity

/**
 * Works out the emoji panel's height: two fifths of the window, so the panel takes about the
 * room of the soft keyboard it stands in for.
 */
class EmojiPresenter(private val activity: Activity) {
    var emojiPanelHeight: Int = activity.resources.displayMetrics.heightPixels * 2 / 5
        private set

    /** Recomputes the height from the window's current size (it changes on rotation or resize). */
    fun updateEmojiPanelHeight() {
        val height = activity.window.decorView.height
        if (height > 0) {
            emojiPanelHeight = height * 2 / 5
        }
    }
}
