package com.welsavex.base

/** The background page of the editor; isBlurredBg follows EditorData.updateBlurredBg. */
class BackgroundPage(@JvmField val title: Int) {
    @JvmField
    var isBlurredBg: Boolean = false
}
