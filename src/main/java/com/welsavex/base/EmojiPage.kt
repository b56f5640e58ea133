package com.welsavex.base

/** The emoji page of the editor. */
class EmojiPage(@JvmField val title: Int)
